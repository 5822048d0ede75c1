package com.renrilin.bandwidth;

import com.ixlatra.common.Computer;
import com.ixlatra.service.CPService;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.ILocation;
import com.renrilin.messaging.ISession;
import com.renrilin.net.CIDRUtils;
import com.renrilin.net.HostAndPortUtil;
import com.renrilin.net.InetAddressUtil;
import com.renrilin.service.settings.ISettingsManager;
import com.renrilin.service.settings.SettingValue;
import com.renrilin.service.settings.SettingsUpdateNotification;
import com.renrilin.utils.Time;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;
import com.google.common.eventbus.Subscribe;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * The site bandwidth rate limiter. Gets various network utilization settings from the
 * {@link NetworkUtilizationSites} object. Checks to see if the Client's network is defined in the given settings and
 * uses these settings to create a bandwidth rate. Implements the rules surrounding various settings and returns a
 * bandwidth in bytes/sec.
 * <p>
 * Listens for setting change events so that any setting changes for the bandwidth rate limiting will cause the limiting
 * to take place immediatly.
 * <p>
 * If multiple sites match the Client's networks the first matching Site will be used.
 * <p>
 * Sites can be working off of different time zones; the Site's time zone is used when set, otherwise the default time
 * zone of the {@link NetworkUtilizationSites}, see {@link #getBandwidthRate(boolean, long, boolean)}.
 * <p>
 * This implementation will be consumed by the BandwidthDatarateServiceManager. A consumer can register or get any
 * {@link AbstractBandwidthRateLimit} from the Manager by its {@link BandwidthDatarateServiceManager.ServiceType}.
 */
public class SiteBandwidthRateLimit extends AbstractBandwidthRateLimit {

    /**
     * The prefix is added to every message from this class, so site limiter lines can be told
     * apart in a shared log.
     */
    private static final Logger log = LoggerFactory.getLogger(SiteBandwidthRateLimit.class, "DTR::  Site:: ");

    /**
     * The minimim delay between two rate changing jobs is 25 seconds.
     */
    static final private long MINIMUM_DELAY_BETWEEN_JOBS_IN_MILLIS = TimeUnit.SECONDS.toMillis(25);

    /** Application setting key for retrieving {@link NetworkUtilizationSites}. */
    @VisibleForTesting
    static final String DEVICE_NETWORK_UTILIZATION_SITES = "device_network_utilization_sites";

    /** Scheduler that is used to run the scheduled rate checks. */
    private final ScheduledExecutorService scheduler;

    /**
     * The job that will be run at/before a rate change. Valid only while synchronized on jobLock. Instantiated when
     * this instance calls {@link #getBandwidthRate(boolean, long, boolean)} internally.
     */
    @SuppressWarnings("rawtypes")
    private ScheduledFuture job;

    /** Lock guarding x-Thread access to the job. */
    private final Object jobLock = new Object();

    /**
     * The {@link NetworkUtilizationSites} object. If <b>null</b> this means the sites bandwidth limiter is not active.
     */
    @VisibleForTesting
    volatile NetworkUtilizationSites nus = null;

    /**
     * Constructor that initializes the internal scheduler.
     * 
     * @param app an {@link CPService}.
     */
    public SiteBandwidthRateLimit(CPService app) {
        super(app);

        // One thread runs every rate check, so two jobs never run at the same time.
        scheduler = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r);
                // Daemon thread, so a pending rate check does not keep the JVM alive.
                t.setDaemon(true);
                t.setName(SiteBandwidthRateLimitJob.class.getSimpleName());
                return t;
            }
        });
    }

    /**
     * Gets an updated bandwidth rate for an away user while taking into effect the {@link NetworkUtilizationSites}
     * settings currently contained.
     * 
     * @return the updated rate in bytes/second.
     */
    @Override
    long getUserAwayBandwidth() {
        // Goes through the scheduling overload, so each rate query also re-arms the next
        // peak/off-peak check.
        return getBandwidthRate(false);
    }

    /**
     * Gets an updated bandwidth rate for a present user while taking into effect the {@link NetworkUtilizationSites}
     * settings currently contained.
     * 
     * @return the updated rate in bytes/second.
     */
    @Override
    long getUserPresentBandwidth() {
        return getBandwidthRate(true);
    }

    /**
     * Gets an updated bandwidth rate while taking into effect the {@link NetworkUtilizationSites} settings currently
     * with <i>scheduleRateCheck</i> set to <b>true</b> (an internal job to see if rate changes are required at or before
     * the next peak/off-peak interval).
     * 
     * @param userIsPresent the user's present flag.
     * @return the updated rate in bytes/second.
     */
    long getBandwidthRate(boolean userIsPresent) {
        // Uses the real clock and always schedules. Tests that need a fixed time call the
        // three-argument overload with false.
        return getBandwidthRate(userIsPresent, Time.getNowInMillis(), true);
    }

    /**
     * Gets an updated bandwidth rate while taking into effect the {@link NetworkUtilizationSites} settings currently
     * contained.
     * 
     * @param userIsPresent the user's present flag.
     * @param timeInMillis The time(in milliseconds) that represents the current time.
     * @param scheduleRateCheck Whether or not this method should handle scheduling of a rate check at the next peak /
     *            off-peak interval. An internal check for all supported use cases other than for testing when externally
     *            testing peak / off-peak decisions should set this to <b>false</b> avoiding timing issues.
     * @return the updated rate in bytes/second.
     */
    long getBandwidthRate(boolean userIsPresent, long timeInMillis, boolean scheduleRateCheck) {
        // copy the nus field locally so that we don't have to read a potentially volatile variable multiple times
        NetworkUtilizationSites nus = this.nus;
        // The active check uses the same local copy, so it agrees with the sites used below.
        Boolean isActive = (nus != null) && (nus.getEnabled());

        // Callers must only ask for a rate while the limiter is active. When it is inactive, this
        // throws IllegalArgumentException.
        Preconditions.checkArgument(isActive);
        long rateInBytesPerSecond = 0;

        // assume not active if we should not be active or nus is null
        if (!isActive) {
            return rateInBytesPerSecond;
        }

        // Only reached when active, and active implies the local copy of nus is non-null.
        Preconditions.checkNotNull(nus);

        // synchronize on this to avoid threading issues with the eventBus and the scheduler
        synchronized (jobLock) {
            // cancel next rate change since we are determining the next rate change
            // we synchronize on this because the job can be either canceling itself or checking
            // this calculation during its onRun
            cancelScheduledRateCheck();

            // a null schedule is subsequently used to mean off-peak only

            String userPresentLogMessage = "user " + (userIsPresent ? "present" : "away");
            // The matching site is looked up once. It decides both the schedule chosen here and
            // the rate chosen further down.
            NetworkUtilizationSites.Site site = findFirstMatchingSite(nus.getSites());
            NetworkUtilizationSites.Schedule schedule;
            String timeZoneId;

            // Schedule is disabled, rate is off-peak only
            if (!nus.getScheduleEnabled()) {
                // Scheduling is off for every site, so even a matching site gets only its off-peak
                // rate.
                schedule = null;
                timeZoneId = null;
            } else if (site == null) {
                // Site not defined, use default
                schedule = nus.getDefaultSchedule();
                // No enabled site matched, so both the schedule and the time zone come from the
                // document defaults.
                timeZoneId = nus.getDefaultTimeZone();
            } else if (!site.getSiteScheduleEnabled()) {
                // site is enabled under schedule, but site schedule is not enabled -> use off-peak rate
                schedule = null;
                timeZoneId = null;
            } else {
                // site is enabled under schedule, and site schedule is enabled -> use site schedule and time zone if
                // available, otherwise use the defaults
                if (site.getSiteSchedule() != null) {
                    // A site may turn its schedule on without defining one; it then follows the
                    // default schedule. Its time zone falls back the same way.
                    schedule = site.getSiteSchedule();
                } else {
                    schedule = nus.getDefaultSchedule();
                }

                if (site.getTimeZone() != null) {
                    timeZoneId = site.getTimeZone();
                } else {
                    timeZoneId = nus.getDefaultTimeZone();
                }
            }

            // timeZoneId stays null in the off-peak-only branches, where schedule is also null.
            TimeZone timeZone = NetworkUtilizationSites.getTimeZoneFromTimeZoneId(timeZoneId);
            // Peak time is judged in the chosen zone. For example, a site in another zone can be
            // at peak while the client's own zone is not.
            boolean isPeakTime = NetworkUtilizationSites.isPeakTime(schedule, timeZone, timeInMillis);

            // Off-peak always uses the destination or site rate. At peak the order is: destination
            // peak rate, then site peak rate, then the non-peak rate.
            if (site != null) {
                // determine if there is a destination and what rate it requires
                NetworkUtilizationSites.Destination destination = findFirstMatchingDestination(site.getDestinations());
                NetworkUtilizationSites.TransferRate transferRate;
                // A matching destination overrides the site's own rates. The site's peak rate is
                // used only when the destination has no peak rate.
                if (destination != null) {
                    if (!isPeakTime) {
                        transferRate = destination.getDestinationRate();
                        log.debug("Using destination (off-peak time, off-peak rate, {}) - {}", userPresentLogMessage, transferRate);
                    } else if (destination.getDestinationPeakRate() != null) {
                        transferRate = destination.getDestinationPeakRate();
                        log.debug("Using destination (peak time, peak rate, {}) - {}", userPresentLogMessage, transferRate);
                    } else if (site.getSitePeakRate() != null) {
                        transferRate = site.getSitePeakRate();
                        log.debug("Using destination (peak time, site peak rate, {}) - {}", userPresentLogMessage, transferRate);
                    } else {
                        transferRate = destination.getDestinationRate();
                        log.debug("Using destination (peak time, default rate, {}) - {}", userPresentLogMessage, transferRate);
                    }
                } else {
                    // no matching destination was found
                    if (isPeakTime && site.getSitePeakRate() != null) {
                        transferRate = site.getSitePeakRate();
                        log.debug("Using site (peak time, peak rate, {}) - {}", userPresentLogMessage, transferRate);
                    } else if (isPeakTime) {
                        transferRate = site.getSiteRate();
                        log.debug("Using site (peak time, default rate, {}) - {}", userPresentLogMessage, transferRate);
                    } else {
                        transferRate = site.getSiteRate();
                        log.debug("Using site (off-peak time, off-peak rate, {}) - {}", userPresentLogMessage, transferRate);
                    }
                }
                // A null transfer rate on the chosen path makes getTransferRate throw
                // IllegalArgumentException.
                rateInBytesPerSecond = getTransferRate(transferRate, userIsPresent);
            } else {
                // Default Site/LAN or WAN
                boolean isLan;

                // use the backup target's remote location if overrides are ignored, otherwise use backup entity
                if (nus.getIgnoreLanWanOverrides()) {
                    // Every link in this chain may be missing. Any missing link leaves
                    // remoteAddress null, and that counts as LAN.
                    Computer computer = app.getBackupController().getCurrentBackupTargetComputer();
                    ISession session = (computer != null) ? app.getPeer().getSessionForComputer(computer) : null;
                    ILocation location = (session != null) ? session.getRemoteLocation() : null;

                    InetAddress remoteAddress = null;
                    try {
                        // getByName may block on a DNS lookup, and it does so while jobLock is
                        // held.
                        remoteAddress = (location != null) ? InetAddress.getByName(location.getAddress()) : null;
                    } catch (UnknownHostException e) {
                        log.warn("Unexpected target computer address for location ({})", location);
                        remoteAddress = null;
                    } finally {
                        // This runs on both paths. An unresolvable address has already been set to
                        // null, so it is treated as LAN.
                        isLan = (remoteAddress != null) ? remoteAddress.isSiteLocalAddress() : true;
                    }
                } else {
                    // The superclass decides LAN or WAN here, from the current backup entity.
                    isLan = isCurrentBackupEntitySiteLocal();
                }
                // Only reached when no enabled site matched. A null default site makes
                // getDefaultSiteRate throw IllegalArgumentException.
                rateInBytesPerSecond = getDefaultSiteRate(nus.getDefaultSite(), nus.getDefaultPeakSite(), isPeakTime, isLan,
                        userIsPresent);
            }

            // Scheduling happens inside the lock, right after the cancel above, so at most one job
            // exists when the lock is released.
            if (scheduleRateCheck) {
                scheduleRateCheck(schedule, timeZone);
            }
        }

        return rateInBytesPerSecond;
    }

    /**
     * Converts Kilobits into a number of bytes.
     * <p>
     * <i>Kilobyte = 1024 bytes implementation try 1</i>
     * 
     * <pre>
     * long bytesPerSecond = kilobits * 1024 / 8 = kilobits * 128
     * </pre>
     * <p>
     * <i>Kilobyte = 1000 bytes implementation try 2<i>
     * 
     * <pre>
     * long bytesPerSecond = kilobits * 1000 / 8 = kilobits * 125
     * </pre>
     * <p>
     * In order to provide the mathematically proper calculation this method multiplies the number of kilobits/second
     * (that is passed in as a long) by 125 when converting to bytes/second.
     * 
     * @param kilobits long representation of kilobits/second
     * @return the number of bytes.
     */
    @VisibleForTesting
    static long convertKilobitsToBytes(long kilobits) {
        // BigInteger keeps the multiplication from overflowing. For example, 8 kbit/s gives 1000
        // B/s, and 1000 kbit/s gives 125000 B/s.
        BigInteger bytes = BigInteger.valueOf(kilobits).multiply(BigInteger.valueOf(125));

        // Any input above Long.MAX_VALUE / 125 (about 7.4e16 kbit/s) saturates instead of wrapping
        // around. Negative input gives negative bytes.
        if (bytes.compareTo(BigInteger.valueOf(Long.MAX_VALUE)) == 1) {
            return Long.MAX_VALUE;
        } else if (bytes.compareTo(BigInteger.valueOf(Long.MIN_VALUE)) == -1) {
            return Long.MIN_VALUE;
        } else {
            return bytes.longValue();
        }
    }

    /**
     * Integer division truncates, so this is not an exact inverse: 1000 bytes gives 8, but 999
     * bytes gives 7.
     */
    @VisibleForTesting
    static long convertBytesToKilobits(long bytes) {
        // do the opposite of convertKilobitsToBytes
        return bytes / 125;
    }

    /**
     * method that takes a {@link NetworkUtilizationSites.TransferRate} and converts it into the proper rate in
     * bytes/sec.
     * <p>
     * Note that this method does NO checks on what circumstances should return which value inside the given
     * {@link NetworkUtilizationSites.TransferRate}. It is assumed that those decisions have been made inside the callers
     * logic and that <i>userIsPresent</i> has been correctly determined.
     * 
     * @param rate The rate object to check.
     * @param userIsPresent The state of the user.
     * @return the number of bytes/second that limit should be used.
     */
    @VisibleForTesting
    static long getTransferRate(NetworkUtilizationSites.TransferRate rate, boolean userIsPresent) {
        // Present or away is chosen here only. Peak, site and LAN decisions must already be folded
        // into the rate that is passed in.
        Preconditions.checkArgument((rate != null), "rate is null");
        // choose which rate to use based on the whether or not the user is present
        long kilobits = (userIsPresent) ? rate.getUserPresentKilobitsPerSecond() : rate.getUserAwayKilobitsPerSecond();

        return convertKilobitsToBytes(kilobits);
    }

    /**
     * finds the first Site from the given list that matches the current backup the Client is undergoing. If there is no
     * match null will be returned.
     * <p>
     * Uses {@link CPService#getMyComputer()}'s <b>address</b> and <b>publicAddress</b> to check if they match the members
     * of {@link NetworkUtilizationSites} document's ClientNetworks. This does NOT use the <b>uid</b> of the
     * {@link Computer}.
     * 
     * @param sites The list of Sites to compare.
     * @return The matched site, or null.
     */
    @VisibleForTesting
    NetworkUtilizationSites.Site findFirstMatchingSite(List<NetworkUtilizationSites.Site> sites) {
        // Covers both a null list and an empty one.
        if (CollectionUtils.isEmpty(sites)) {
            return null;
        }
        // The client is matched on its own address and public address, not on its guid.
        Computer computer = app.getMyComputer();

        // if we get a null myComputer we shouldn't have started service
        if (computer == null) {
            log.warn("Site mismatch - could not get client computer information");
            return null;
        }
        log.debug("Client computer used for matching sites (guid:{} address:{}, publicAddress:{})", computer.getGuid(), computer.getAddress(), computer.getPublicAddress());

        // List order is the priority: the first enabled site whose client networks contain either
        // address wins.
        for (NetworkUtilizationSites.Site probe : sites) {
            log.debug("Checking if site matches (name:{} client networks:{}, enabled:{})", probe.getName(), probe.getClientNetworks(), probe.getEnabled());
            if (probe.getEnabled()) {
                // Confirm client network also
                if (checkNetworksContain(probe.getClientNetworks(), computer.getAddress(), computer.getPublicAddress())) {
                    log.debug("Site match - site is enabled and within client networks");
                    // Later sites in the list are never checked, even if they also match.
                    return probe;
                } else {
                    log.debug("Site mismatch - client networks do not match network of client (site networks:{}, client networks:{}", probe.getClientNetworks(), Arrays.asList(computer.getAddress(), computer.getPublicAddress()));
                }
            } else {
                log.debug("Site mismatch - site is disabled");
            }
        }

        return null;
    }

    /**
     * Finds the first Destination from the given list that matches the current backup the Client is undergoing. If there
     * is no match null will be returned.
     * <p>
     * This uses {@link Computer#getDestinationGuid()} to compare the guid to the destination guids on the
     * destinations, or it uses {@link ISession#getRemoteLocation()} address to check if they match the members
     * of {@link NetworkUtilizationSites} document's ServerNetworks. Destinations defined only by the lan flag are
     * ignored.
     * 
     * @param destinations The list of destinations to compare.
     * @return The matched destination, or null.
     */
    @VisibleForTesting
    NetworkUtilizationSites.Destination findFirstMatchingDestination(List<NetworkUtilizationSites.Destination> destinations) {
        // no destinations to match against
        if (CollectionUtils.isEmpty(destinations)) {
            // With no destinations, the caller falls back to the site rates.
            return null;
        }

        // Every part of this chain may be null. Guid matching and network matching each fail on
        // their own null input without affecting the other.
        Computer computer = app.getBackupController().getCurrentBackupTargetComputer();
        Long destinationGuid = (computer != null) ? computer.getDestinationGuid() : null;
        ISession session = (computer != null) ? app.getPeer().getSessionForComputer(computer) : null;
        ILocation location = (session != null) ? session.getRemoteLocation() : null;

        log.debug("Current backup target computer used for matching destinations ({})", (computer != null) ? String.format("guid:%d, address:%s, publicAddress:%s", computer.getGuid(), computer.getAddress(), computer.getPublicAddress()) : null);

        log.debug("Current backup target location used for matching destinations ({})", (location != null) ? location.getAddress() : null);

        // Within one destination, guids take precedence. When it lists guids, its server networks
        // are never consulted, even if the target guid is unknown.
        for (NetworkUtilizationSites.Destination probe : destinations) {
            log.debug("Checking if destination matches:{}", probe);
            // see if we can use guid
            if (CollectionUtils.isNotEmpty(probe.getDestinationUids())) {
                // can't match with null guids
                if (destinationGuid != null) {
                    if (probe.getDestinationUids().contains(destinationGuid)) {
                        log.debug("Destination match - destination guids match a current backup target destination guid");
                        return probe;
                    } else {
                        log.debug("Destination mismatch - destination's guids do not contain guid of current backup target (destination guids:{}, target guid:{})", probe.getDestinationUids(), destinationGuid);
                    }
                } else {
                    log.debug("Destination mismatch - destination matching on guids but could not retrieve guid of current backup target (target guid:{})", destinationGuid);
                }
            }
            // otherwise see if we can use serverNetworks
            else if (CollectionUtils.isNotEmpty(probe.getServerNetworks())) {
                // can't match with null location
                if (location != null) {
                    // Only the session's remote address is tested, not the computer's address
                    // fields.
                    if (checkNetworksContain(probe.getServerNetworks(), location.getAddress())) {
                        log.debug("Destination match - destination server networks match current backup target location");
                        return probe;
                    } else {
                        log.debug("Destination mismatch - destination server networks do not match current backup target location (destination networks:{}, target network:{})", probe.getServerNetworks(), location.getAddress());
                    }
                } else {
                    log.debug("Destination mismatch - destination matching on server networks but could not find location of current backup target (target location:{})", location);
                }
            }
            // the lan flag is ignored
            else if (probe.getLan() != null) {
                log.debug("Destination mismatch - destination lan is ignored");
            } else {
                // this should never happen
                log.warn("Destination mismatch - destination not matching on expected fields");
            }
        }

        return null;
    }

    /**
     * given a Collection of network addresses returns true if any of the given addresses is found within the
     * given networks (CIDR or fixed), or false if it was not.
     * 
     * @param networks A List of CIDR networks, 0.0.0.0's or normal networks to check.
     * @param addresses The addresses to test against the sites.
     * @return true if the addresses match.
     */
    @VisibleForTesting
    boolean checkNetworksContain(Collection<String> networks, String... addresses) {
        // No addresses or networks to test, so return false.
        if (addresses.length == 0 || networks == null) {
            // Null entries in addresses are not filtered here, and empty networks fall through to
            // the final false.
            return false;
        }

        for (String probe : networks) {
            // A slash is the only thing that marks CIDR notation; anything else is compared as a
            // single address.
            if (probe.contains("/")) {
                // handle CIDRs
                try {
                    CIDRUtils cidrUtil = new CIDRUtils(probe);

                    for (String address : addresses) {
                        try {
                            // An address this CIDR cannot parse is skipped, and the remaining
                            // addresses are still tried.
                            if (cidrUtil.isInRange(address)) {
                                return true;
                            }
                        }
                        // We should be more careful here than just bailing and dropping the value
                        catch (UnknownHostException e) {}
                    }
                } catch (IllegalArgumentException e) {
                    // invalid CIDRs shouln't be possible, but log it so an assumption about one being correct may be made
                    log.warn("Invalid CIDR network notation {}", probe);
                    // A malformed CIDR entry is skipped, so one bad network cannot stop the others
                    // from matching.
                    continue;
                }
            } else {
                // handle non-CIDRs
                byte[] networkBytes = null;
                try {
                    // An entry that cannot be turned into address bytes is skipped, not treated as
                    // a failed match of the whole list.
                    networkBytes = InetAddressUtil.getAddressBytes(probe);
                } catch (UnknownHostException e) {
                    log.warn("Unknown host in provided networks {}", probe, e);
                    continue;
                }

                for (String address : addresses) {
                    // be sure to strip any port from address before matching and convert from host:port notation to host
                    // notation, which could be by name or address
                    String hostOnly = (address == null) ? address : HostAndPortUtil.getHostText(address);

                    byte[] addressBytes = null;
                    try {
                        // Each address fails on its own, so a bad public address does not hide a
                        // match on the private one.
                        addressBytes = InetAddressUtil.getAddressBytes(hostOnly);
                    } catch (UnknownHostException e) {
                        log.warn("Unknown host in given addresses {}", hostOnly, e);
                        continue;
                    }

                    // Addresses of different lengths never match, for example a 4-byte form
                    // against a 16-byte form.
                    if (Arrays.equals(addressBytes, networkBytes)) {
                        // the underlying byte arrays are compared instead of strings since two equivalent IP addresses
                        // may not string match: "fe80:0000:0000:0000:0202:b3ff:fe1e:8329" and "fe80::202:b3ff:fe1e:8329"
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * returns the rate of the default site or, during peak time, the default peak site if one exists. This method
     * determines which rate to return based off the site's entries: wanRate or lanRate, and the user present or away
     * rate of that entry.
     * 
     * @param defaultSite the default site.
     * @param defaultPeakSite the default peak site, may be null.
     * @param isPeakTime flag indicating if it is currently peak time.
     * @param lan flag indicating if the current connection is on LAN or WAN.
     * @param userIsPresent flag indicating if the user is present or not.
     * @return the correct rate level.
     */
    @VisibleForTesting
    static long getDefaultSiteRate(NetworkUtilizationSites.DefaultSite defaultSite, NetworkUtilizationSites.DefaultSite defaultPeakSite, boolean isPeakTime, boolean lan, boolean userIsPresent) {
        // A default site is required. The peak site is optional.
        Preconditions.checkArgument((defaultSite != null), "defaultSite is null");

        String lanLogMessage = (lan) ? "LAN" : "WAN";
        String userPresentLogMessage = "user " + (userIsPresent ? "present" : "away");
        NetworkUtilizationSites.TransferRate transferRate;
        // Peak time with no peak site falls back to the default site's rate, which is the same
        // rate used off-peak.
        if (isPeakTime && defaultPeakSite != null) {
            transferRate = lan ? defaultPeakSite.getLanRate() : defaultPeakSite.getWanRate();
            log.debug("Using default site (peak time, peak site, {}, {}, {}) - {}", userPresentLogMessage, lanLogMessage, userPresentLogMessage, transferRate);
        } else if (isPeakTime) {
            transferRate = lan ? defaultSite.getLanRate() : defaultSite.getWanRate();
            log.debug("Using default site (peak time, default site, {}, {}, {}) - {}", userPresentLogMessage, lanLogMessage, userPresentLogMessage, transferRate);
        } else {
            transferRate = lan ? defaultSite.getLanRate() : defaultSite.getWanRate();
            log.debug("Using default site (off-peak time, off-peak site, {}, {}, {}) - {}", userPresentLogMessage, lanLogMessage, userPresentLogMessage, transferRate);
        }

        // LAN or WAN picks the entry, and present or away picks the rate inside it.
        long rateInBytesPerSecond = getTransferRate(transferRate, userIsPresent);

        return rateInBytesPerSecond;
    }

    /** {@inheritDoc} */
    @Override
    void start() {
        // cancel next rate change in case start is called twice
        cancelScheduledRateCheck();

        // Registering before the initial read means a setting change made after the read still
        // arrives as an event.
        ISettingsManager settings = app.getSettingsManager();
        app.getEventBus().register(this);
        String sitesSetting = settings.getGeneralSetting(DEVICE_NETWORK_UTILIZATION_SITES, null);
        // A missing setting leaves nus null, so the limiter starts inactive.
        setSitesSetting(sitesSetting);

    }

    @Override
    void stop() {
        // cancel(false) does not interrupt a job that is already running, so one last idle check
        // may still happen after stop.
        cancelScheduledRateCheck();

        app.getEventBus().unregister(this);
    }

    /** {@inheritDoc} */
    @Override
    boolean isActive() {
        // assume active if sites is not null AND if sites is enabled!
        return (nus != null) && (nus.getEnabled());
    }

    private void setSitesSetting(String sitesSetting) {
        // A blank setting switches the limiter off. A setting that does not parse or validate
        // leaves the previous sites in place.
        if (StringUtils.isBlank(sitesSetting)) {
            this.nus = null;
        } else {
            try {
                this.nus = NetworkUtilizationSitesJSONAdapter.fromJson(sitesSetting);
            } catch (Exception e) {
                // the previous sites setting is kept; log the exception and its whole StackTrace
                log.warn("Unable to set site bandwidth rate limit, reason: {}", e.toString());
                log.debug("", e);
            }
        }
    }

    /**
     * Handle a settings event and update the current rate if required.
     * 
     * @param event An {@link SettingsUpdateNotification} to determine if we need to update the rate.
     */
    @Subscribe
    public void handleSettingsEvent(SettingsUpdateNotification event) {
        try {
            // 1. set the values
            SettingValue updated = event.getUpdatedGeneralSettingForKey(DEVICE_NETWORK_UTILIZATION_SITES);
            if (updated != null) {
                log.debug("Sites setting updated.");
                // A blank value here deactivates the limiter.
                setSitesSetting(updated.value);
            }
            // 2. handle the current rate (if needed).
            app.getBackupController().idleCheck();
        } catch (Exception e) {
            // never let the exception flow back up to the event listener
            log.warn("Unable to set site bandwidth rate limit, failed to handle settings event={}", event, e);
        }
    }

    /** @see java.lang.Object#toString() */
    @Override
    public String toString() {
        return String.format("isActive=%s, nus=%s", isActive(), nus);
    }

    /**
     * This will return {@link BandwidthDatarateServiceManager.ServiceType#SITE} to help the
     * {@link BandwidthDatarateServiceManager} determine what type of object we are.
     */
    @Override
    BandwidthDatarateServiceManager.ServiceType getType() {
        return BandwidthDatarateServiceManager.ServiceType.SITE;
    }

    /**
     * Cancels the scheduled job, if one exists.
     */
    private void cancelScheduledRateCheck() {
        synchronized (jobLock) {
            if (job != null) {
                // false means a job that has already started finishes its idle check.
                job.cancel(false);
                job = null;
            }
        }
    }

    /**
     * Creates and schedules an internal job to be run when the next peak / off-peak interval occurs.
     * 
     * @param schedule The schedule to get the interval for.
     * @param timeZone The time zone where the interval occurs.
     * @return <b>True</b> if a job was scheduled, <b>false</b> otherwise.
     */
    private boolean scheduleRateCheck(NetworkUtilizationSites.Schedule schedule, TimeZone timeZone) {
        // if schedule is null then there is no rate interval for this
        if (schedule == null) {
            // With no schedule, the rate never changes over time, so no job is needed.
            return false;
        }

        // this time will be the Interval + now() since getNextPeakChangeInterval returns the number of milliseconds
        // until the next interval.
        long timeInMillis = Time.getNowInMillis();
        long nextPeakChangeInterval = 0L;

        // calculate when the next peak change will be from schedule & timeZone
        nextPeakChangeInterval = NetworkUtilizationSites.getNextPeakChangeInterval(schedule,
                                                                                   (timeZone == null)
                                                                                           ? TimeZone.getDefault()
                                                                                           : timeZone,
                                                                                           timeInMillis,
                                                                                           MINIMUM_DELAY_BETWEEN_JOBS_IN_MILLIS);

        // only used in the log statement below
        long timeOfScheduledCheck = timeInMillis + nextPeakChangeInterval;

        // With a non-positive interval, no job is armed, and the rate changes only on the next
        // getBandwidthRate call.
        if (nextPeakChangeInterval > 0L) {
            log.debug("Scheduling next bandwidth rate check for ({}) local time.", new Date(timeOfScheduledCheck));
            synchronized (jobLock) {
                // Any earlier job is overwritten without being cancelled. Callers cancel first,
                // and the lock is reentrant when entered from getBandwidthRate.
                job = scheduler.schedule(new SiteBandwidthRateLimitJob(), nextPeakChangeInterval, TimeUnit.MILLISECONDS);
            }
        } else {
            log.warn("Failed to scheduled a rate check.");
        }

        return (nextPeakChangeInterval > 0L);
    }

    /**
     * Checks if a job is currently scheduled that will call the backup controller's idle check. use with care!
     * 
     * @return true if the job is scheduled, false otherwise.
     */
    @VisibleForTesting
    boolean isJobScheduled() {
        synchronized (jobLock) {
            // A job whose delay has run out counts as not scheduled, even though the field is
            // never cleared after it runs.
            return job != null && job.getDelay(TimeUnit.MILLISECONDS) > 0;
        }
    }

    /**
     * Gets the number of milliseconds until the job will be run. use with care!
     * 
     * @return The number of milliseconds if the job is scheduled, 0 otherwise.
     */
    @VisibleForTesting
    long getTimeUntilScheduledJob() {
        long timeUntilJob = 0L;
        synchronized (jobLock) {
            long delay = 0L;
            if (job != null) {
                delay = job.getDelay(TimeUnit.MILLISECONDS);
            }
            // A negative delay, meaning the job is due or past, is reported as 0.
            timeUntilJob = delay > 0 ? delay : 0L;
        }
        return timeUntilJob;
    }

    /**
     * Simple {@link Runnable} to handle checking the peak/off-peak times while something is transmitting data. This rate
     * check happens externally and is essantial since the transfer for a transmission has probably already started.
     */
    private class SiteBandwidthRateLimitJob implements Runnable {

        /** Calls the backup controller's idle check. */
        @Override
        public void run() {
            log.debug("Updating the bandwidth rate limit as scheduled");
            // The job does not compute a rate itself; it only triggers the backup controller's
            // idle check.
            app.getBackupController().idleCheck();
        }
    }



}
