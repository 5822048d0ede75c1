/*
 * Holds the parsed setting as plain fields with getters and no setters, so the values are whatever
 * the reader filled in. validate() checks them all at once and reports the first bad one. The
 * peak-time helpers read a Schedule's days and times without null checks and rely on that check
 * having passed. minuteOfDay turns "HH:mm" into minutes since midnight. isPeakTime tests one
 * instant against the listed days and that window. getNextPeakChangeInterval collects the coming
 * start and end instants and returns the wait until the first one where that answer flips.
 */
package com.renrilin.bandwidth;

import com.google.common.base.Preconditions;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.TimeZone;
import java.util.TreeSet;

/**
 * The network utilization sites setting ("device_network_utilization_sites"), read from JSON by
 * {@link NetworkUtilizationSitesJSONAdapter}: per-site bandwidth limits for the client networks a
 * device may be on, per-destination overrides, a default site for LAN and WAN, and peak-time
 * schedules. Rates are in kilobits per second.
 */
public class NetworkUtilizationSites {
    private double version;
    /**
     * Boxed Booleans, here and in Site, let validate() tell an absent value (null) from false.
     */
    private Boolean enabled;
    private Boolean scheduleEnabled;
    private Boolean ignoreLanWanOverrides;
    /**
     * Must be an exact id from TimeZone.getAvailableIDs(). Null is allowed, and the peak helpers
     * then use the JVM default zone.
     */
    private String defaultTimeZone;
    /**
     * Required only when scheduleEnabled is true, but its form is checked whenever it is present.
     */
    private Schedule defaultSchedule;
    private DefaultSite defaultSite;
    private DefaultSite defaultPeakSite;
    private List<Site> sites;

    /**
     * Peak time: on the listed days (1 = Sunday ... 7 = Saturday), from startTime up to endTime
     * ("HH:mm", the same day).
     */
    public static class Schedule {
        /**
         * Calendar.DAY_OF_WEEK values matched with contains(), so duplicates are harmless. An
         * empty list passes validate() and gives a schedule that is never peak.
         */
        private List<Integer> days;
        private String startTime;
        /**
         * Must come after startTime. "24:00" is accepted, so a window can run to the end of the
         * day but cannot cross midnight.
         */
        private String endTime;

        @Override
        public String toString() {
            return "Schedule[days=" + days + ", " + startTime + "-" + endTime + "]";
        }
    }

    public static class TransferRate {
        /**
         * validate() refuses negative values but lets 0 through.
         */
        private long userPresentKilobitsPerSecond;
        private long userAwayKilobitsPerSecond;

        public long getUserPresentKilobitsPerSecond() {
            return userPresentKilobitsPerSecond;
        }

        public long getUserAwayKilobitsPerSecond() {
            return userAwayKilobitsPerSecond;
        }

        @Override
        public String toString() {
            return "TransferRate[present=" + userPresentKilobitsPerSecond + ", away=" + userAwayKilobitsPerSecond + "]";
        }
    }

    /** The rates for a device on no listed site, by whether the destination is on the LAN. */
    public static class DefaultSite {
        private TransferRate lanRate;
        private TransferRate wanRate;

        public TransferRate getLanRate() {
            return lanRate;
        }

        public TransferRate getWanRate() {
            return wanRate;
        }
    }

    /** A destination is matched by its guids or, without guids, by its server networks. */
    public static class Destination {
        private List<Long> destinationUids;
        private List<String> serverNetworks;
        /**
         * Not checked by validate() and may be null.
         */
        private Boolean lan;
        /**
         * The only Destination value validate() requires; destinationPeakRate is checked only when
         * present.
         */
        private TransferRate destinationRate;
        private TransferRate destinationPeakRate;

        public Collection<Long> getDestinationUids() {
            return destinationUids;
        }

        public Collection<String> getServerNetworks() {
            return serverNetworks;
        }

        public Boolean getLan() {
            return lan;
        }

        public TransferRate getDestinationRate() {
            return destinationRate;
        }

        public TransferRate getDestinationPeakRate() {
            return destinationPeakRate;
        }

        @Override
        public String toString() {
            return "Destination[uids=" + destinationUids + ", serverNetworks=" + serverNetworks + ", lan=" + lan
                    + ", rate=" + destinationRate + ", peakRate=" + destinationPeakRate + "]";
        }
    }

    /** A site is matched by the client's address being in one of its client networks (address or CIDR). */
    public static class Site {
        private String name;
        private Boolean enabled;
        private List<String> clientNetworks;
        private Boolean siteScheduleEnabled;
        /**
         * May be null even when siteScheduleEnabled is true; validate() checks its form only when
         * it is present.
         */
        private Schedule siteSchedule;
        private String timeZone;
        private TransferRate siteRate;
        private TransferRate sitePeakRate;
        private List<Destination> destinations;

        public String getName() {
            return name;
        }

        public Boolean getEnabled() {
            return enabled;
        }

        public Collection<String> getClientNetworks() {
            return clientNetworks;
        }

        public Boolean getSiteScheduleEnabled() {
            return siteScheduleEnabled;
        }

        public Schedule getSiteSchedule() {
            return siteSchedule;
        }

        public String getTimeZone() {
            return timeZone;
        }

        public TransferRate getSiteRate() {
            return siteRate;
        }

        public TransferRate getSitePeakRate() {
            return sitePeakRate;
        }

        public List<Destination> getDestinations() {
            return destinations;
        }
    }

    public double getVersion() {
        return version;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public Boolean getScheduleEnabled() {
        return scheduleEnabled;
    }

    public Boolean getIgnoreLanWanOverrides() {
        return ignoreLanWanOverrides;
    }

    public String getDefaultTimeZone() {
        return defaultTimeZone;
    }

    public Schedule getDefaultSchedule() {
        return defaultSchedule;
    }

    public DefaultSite getDefaultSite() {
        return defaultSite;
    }

    public DefaultSite getDefaultPeakSite() {
        return defaultPeakSite;
    }

    public List<Site> getSites() {
        return sites;
    }

    /**
     * Checks that every value the limiter reads is there and well formed.
     *
     * @throws IllegalArgumentException naming the first value that is not
     */
    public void validate() throws IllegalArgumentException {
        // The Boolean checks run first because the defaultSchedule check below unboxes
        // scheduleEnabled, which would throw NullPointerException on null.
        Preconditions.checkArgument(enabled != null, "enabled is missing");
        Preconditions.checkArgument(scheduleEnabled != null, "scheduleEnabled is missing");
        Preconditions.checkArgument(ignoreLanWanOverrides != null, "ignoreLanWanOverrides is missing");
        validateTimeZone(defaultTimeZone);
        Preconditions.checkArgument(!scheduleEnabled || defaultSchedule != null, "defaultSchedule is missing");
        validate(defaultSchedule);
        Preconditions.checkArgument(defaultSite != null, "defaultSite is missing");
        validate(defaultSite);
        if (defaultPeakSite != null) {
            validate(defaultPeakSite);
        }
        if (sites != null) {
            for (Site site : sites) {
                // name is not required and only appears in the messages.
                Preconditions.checkArgument(site.enabled != null && site.siteScheduleEnabled != null,
                        "site %s: enabled or siteScheduleEnabled is missing", site.name);
                Preconditions.checkArgument(site.clientNetworks != null, "site %s: clientNetworks is missing", site.name);
                validate(site.siteRate);
                if (site.sitePeakRate != null) {
                    validate(site.sitePeakRate);
                }
                validate(site.siteSchedule);
                validateTimeZone(site.timeZone);
                if (site.destinations != null) {
                    for (Destination d : site.destinations) {
                        validate(d.destinationRate);
                        if (d.destinationPeakRate != null) {
                            validate(d.destinationPeakRate);
                        }
                    }
                }
            }
        }
    }

    private static void validate(DefaultSite site) {
        // Both the LAN and WAN rates are required, both for defaultSite and for defaultPeakSite
        // when present.
        validate(site.lanRate);
        validate(site.wanRate);
    }

    private static void validate(TransferRate rate) {
        Preconditions.checkArgument(rate != null, "a rate is missing");
        Preconditions.checkArgument(rate.userPresentKilobitsPerSecond >= 0 && rate.userAwayKilobitsPerSecond >= 0,
                "negative rate %s", rate);
    }

    private static void validate(Schedule schedule) {
        if (schedule == null) {
            return;
        }
        Preconditions.checkArgument(schedule.days != null, "schedule days are missing");
        for (Integer day : schedule.days) {
            // The bounds are Calendar.SUNDAY (1) and Calendar.SATURDAY (7), so a null, 0 or 8
            // entry fails.
            Preconditions.checkArgument(day != null && day >= Calendar.SUNDAY && day <= Calendar.SATURDAY, "bad day in %s", schedule);
        }
        // minuteOfDay also throws for a missing or malformed time, so this one check covers both
        // format and order.
        Preconditions.checkArgument(minuteOfDay(schedule.startTime) < minuteOfDay(schedule.endTime),
                "schedule must start before it ends: %s", schedule);
    }

    private static void validateTimeZone(String id) {
        // An unknown id is refused here because TimeZone.getTimeZone would quietly return GMT for
        // it.
        Preconditions.checkArgument(id == null || Arrays.asList(TimeZone.getAvailableIDs()).contains(id),
                "unknown time zone %s", id);
    }

    private static int minuteOfDay(String hhmm) {
        // The hour may have one or two digits and the minutes exactly two: "7:05" passes and
        // "07:5" fails.
        Preconditions.checkArgument(hhmm != null && hhmm.matches("\\d{1,2}:\\d{2}"), "bad time %s", hhmm);
        String[] parts = hhmm.split(":");
        int h = Integer.parseInt(parts[0]);
        int m = Integer.parseInt(parts[1]);
        // h <= 24 and m < 60 alone would allow "24:59". The 1440 cap leaves "24:00" as the only
        // time with hour 24. Example: "09:30" gives 570.
        Preconditions.checkArgument(h <= 24 && m < 60 && h * 60 + m <= 24 * 60, "bad time %s", hhmm);
        return h * 60 + m;
    }

    /** The zone of the id, or null for no id. */
    public static TimeZone getTimeZoneFromTimeZoneId(String timeZoneId) {
        return timeZoneId == null ? null : TimeZone.getTimeZone(timeZoneId);
    }

    /** Whether the time falls in the schedule's peak time in that zone (the default zone for null); never without a schedule. */
    public static boolean isPeakTime(Schedule schedule, TimeZone timeZone, long timeInMillis) {
        if (schedule == null) {
            return false;
        }
        // A null zone falls back to the default zone, matching getTimeZoneFromTimeZoneId's null
        // for no id.
        Calendar c = Calendar.getInstance(timeZone == null ? TimeZone.getDefault() : timeZone);
        c.setTimeInMillis(timeInMillis);
        int minute = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        // The start is inclusive and the end exclusive: with 09:00-17:00, 16:59 is peak and 17:00
        // is not. The day is taken in the given zone.
        return schedule.days.contains(c.get(Calendar.DAY_OF_WEEK)) && minute >= minuteOfDay(schedule.startTime)
                && minute < minuteOfDay(schedule.endTime);
    }

    /**
     * Milliseconds from now until peak time next starts or ends, but no less than minDelay; 0 if it
     * never changes (no peak days).
     */
    public static long getNextPeakChangeInterval(Schedule schedule, TimeZone timeZone, long now, long minDelay) {
        // The TreeSet sorts the candidate instants and removes duplicates, so the first flip found
        // is the soonest.
        TreeSet<Long> changes = new TreeSet<>();
        // Checks eight days, today through the same weekday next week. A schedule with one listed
        // day whose window has already passed today still yields next week's start and end.
        for (int d = 0; d <= 7; d++) {
            Calendar c = Calendar.getInstance(timeZone == null ? TimeZone.getDefault() : timeZone);
            c.setTimeInMillis(now);
            c.add(Calendar.DAY_OF_MONTH, d);
            if (!schedule.days.contains(c.get(Calendar.DAY_OF_WEEK))) {
                continue;
            }
            for (String time : new String[] { schedule.startTime, schedule.endTime }) {
                int minute = minuteOfDay(time);
                // Reset to midnight on each pass because the previous time moved c. Adding minutes
                // instead of setting the hour lets "24:00" roll over to the next midnight.
                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
                c.add(Calendar.MINUTE, minute);
                // Only instants after now count; a change exactly at now is skipped.
                if (c.getTimeInMillis() > now) {
                    changes.add(c.getTimeInMillis());
                }
            }
        }
        // A candidate need not flip the answer. With Monday and Tuesday both at 00:00-24:00,
        // Monday's end equals Tuesday's start, and it is still peak there, so it is passed over.
        boolean peak = isPeakTime(schedule, timeZone, now);
        for (long t : changes) {
            if (isPeakTime(schedule, timeZone, t) != peak) {
                // A flip sooner than minDelay is pushed out: 20000 ms away with minDelay 60000
                // gives 60000.
                return Math.max(t - now, minDelay);
            }
        }
        // Reached when nothing flips, for example with empty days, or with all seven days at
        // 00:00-24:00.
        return 0L;
    }

    @Override
    public String toString() {
        return "NetworkUtilizationSites[version=" + version + ", enabled=" + enabled + ", scheduleEnabled="
                + scheduleEnabled + ", sites=" + (sites == null ? 0 : sites.size()) + "]";
    }
}
