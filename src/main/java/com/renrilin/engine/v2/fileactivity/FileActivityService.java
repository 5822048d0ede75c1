/*
 * Keeps file watching and scan scheduling in step with the paths watched by all backup plans. Once
 * its three dependent services are running, it builds a FileActivityMonitor from a handler, a
 * platform watcher driver, a scanner, a scan executor and a LocalFileViewCleaner. It then watches
 * the union of all plans' paths and schedules a full scan for each plan. Settings changes arrive
 * through FileActivitySettingsChangedDelegate: changed paths are diffed against the held set,
 * removed paths are unwatched and queued for pruning, and added paths are watched and scanned ad
 * hoc. Storage-ready events on the event bus trigger a full scan of the security plan.
 */
package com.renrilin.engine.v2.fileactivity;

import com.ixlatra.service.event.StorageReadyEvent;
import com.renrilin.detect.IDetectionContextProvider;
import com.renrilin.engine.v2.backupsession.BackupSessionStateService;
import com.renrilin.engine.v2.localstorage.LocalStorageService;
import com.renrilin.engine.v2.settings.V2EngineSettingsService;
import com.renrilin.featuretoggle.AssociatedFeatureToggle;
import com.renrilin.featuretoggle.FeatureToggle;
import com.renrilin.io.filewatcher.IFileWatcherDriver;
import com.renrilin.keys.PlanUid;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.os.mac.fsevents.FSEventsWatcherDriver;
import com.renrilin.os.win.io.Win32FileWatcherDriver;
import com.renrilin.service.AuthScope;
import com.renrilin.service.IAuthorizedService;
import com.renrilin.utils.Os;
import com.renrilin.utils.SystemProperties;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Optional;
import com.google.common.collect.Sets;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;
import com.google.common.util.concurrent.AbstractIdleService;
import com.google.inject.Inject;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

@AssociatedFeatureToggle(FeatureToggle.V2_PUSH_ENGINE)
@AuthScope
public class FileActivityService extends AbstractIdleService implements IAuthorizedService {
    private static final Logger log = LoggerFactory.getLogger(FileActivityService.class, "V2E::");

    private final LocalStorageService localStorageService;
    private final V2EngineSettingsService settingsService;
    private final IDetectionContextProvider detectionContextProvider;
    private final BackupSessionStateService backupSessionStateService;
    private final EventBus eventBus;

    /**
     * Set in initialize and null before it; updateWatchPaths dereferences it, so that method must
     * not run earlier.
     */
    private LocalFileViewCleaner lfvCleaner;
    /**
     * Union of the watched paths of all plans; every read-modify-write of it synchronizes on the
     * set itself.
     */
    private final Set<String> currentWatchedPaths;
    /**
     * Set in initialize and null before it; the scan and update methods dereference it, so they
     * must not be called earlier.
     */
    private FileActivityMonitor monitor;

    @Inject
    public FileActivityService(LocalStorageService localStorageService,
                               BackupSessionStateService backupSessionStateService,
                               V2EngineSettingsService settingsService,
                               IDetectionContextProvider detectionContextProvider,
                               EventBus eventBus) {
        this.localStorageService = localStorageService;
        this.settingsService = settingsService;
        this.detectionContextProvider = detectionContextProvider;
        this.backupSessionStateService = backupSessionStateService;
        this.eventBus = eventBus;

        currentWatchedPaths = Sets.newHashSet();
    }

    @Override
    public void startUp() throws TimeoutException {
        // Each wait lasts up to 30 seconds and they run in turn, so startup can block for up to 90
        // seconds. A TimeoutException from any of them propagates, and startup fails before
        // anything is built.
        localStorageService.awaitRunning(30, TimeUnit.SECONDS);
        settingsService.awaitRunning(30, TimeUnit.SECONDS);
        backupSessionStateService.awaitRunning(30, TimeUnit.SECONDS);

        log.info("Starting");
        initialize(Executors.newSingleThreadScheduledExecutor());
    }

    @VisibleForTesting
    void initialize(ScheduledExecutorService scanExecutor) {
        FileActivityHandler fileActivityHandler = new FileActivityHandler(localStorageService, backupSessionStateService, settingsService);
        // getFileWatcherDriver throws on an unsupported platform, which leaves monitor and
        // lfvCleaner unset and fails startup.
        V2FileChangePublisher fileWatcher = new V2FileChangePublisher(getFileWatcherDriver());
        V2FileScanner fileScanner = new V2FileScanner();
        lfvCleaner = new LocalFileViewCleaner(this, localStorageService);

        monitor = new FileActivityMonitor(localStorageService,
                                          settingsService,
                                          fileActivityHandler,
                                          fileWatcher,
                                          fileScanner,
                                          scanExecutor,
                                          lfvCleaner);

        eventBus.register(this);
        settingsService.setDelegate(new FileActivitySettingsChangedDelegate(this));
        // Reloads paths left queued for pruning from engine state, so pruning work that was
        // persisted earlier is not lost.
        lfvCleaner.initQueue();
        // The monitor is started before any scan is scheduled or any path is watched below.
        monitor.startUp();

        // Holding the lock across the loop keeps updateWatchPaths from swapping the set while it
        // is first filled.
        synchronized (currentWatchedPaths) {
            for (PlanUid planUid : backupSessionStateService.getAllPlanUids()) {
                currentWatchedPaths.addAll(settingsService.getWatchedPaths(planUid));
                // Plan data is ensured to exist before the full scan for that plan is scheduled.
                localStorageService.planDataEnsureExists(planUid);
                scheduleFullScan(planUid);
            }
            // A copy is passed so that later clear and addAll calls on currentWatchedPaths do not
            // change the collection the monitor received.
            monitor.startWatching(new HashSet<>(currentWatchedPaths));
        }
    }

    @Override
    public void shutDown() {
        log.info("Stopping");
        // Unregistering first stops storage-ready events from scheduling scans into a monitor that
        // is shutting down.
        eventBus.unregister(this);
        monitor.shutDown();
    }

    /**
     * The watched paths of every known plan define the whole new watched set; the given plans only
     * name those whose paths changed. Example: current {A, B}, new {B, C} gives added {C} and
     * removed {A}.
     */
    public void updateWatchPaths(Set<PlanUid> plans) {
        Set<String> newPaths = new HashSet<>();

        for (PlanUid planUid : backupSessionStateService.getAllPlanUids()) {
            newPaths.addAll(settingsService.getWatchedPaths(planUid));
        }

        final Set<String> addedPaths;
        final Set<String> removedPaths;

        // Only the diff and the swap run under the lock; the monitor and cleaner calls below work
        // on the local copies, outside it.
        synchronized (currentWatchedPaths) {
            // Sets.difference doesn't return a modifiable set, hence the wrapping HashSet
            addedPaths = new HashSet<>(Sets.difference(newPaths, currentWatchedPaths));
            removedPaths = new HashSet<>(Sets.difference(currentWatchedPaths, newPaths));

            log.debug("Updated watched paths. current={}, new={}, added={}, removed={}",
                      currentWatchedPaths, newPaths, addedPaths, removedPaths);

            currentWatchedPaths.clear();
            currentWatchedPaths.addAll(newPaths);
        }
        // Removed paths are unwatched before added ones are watched. If nothing changed, both sets
        // are empty and are still passed on, and the cleaner still rewrites its persisted queue.
        monitor.stopWatching(removedPaths);
        monitor.startWatching(addedPaths);
        // enqueueRemovedPaths also stops a prune already in progress before merging these paths
        // into its queue.
        lfvCleaner.enqueueRemovedPaths(removedPaths);

        // we need to do a limited scan only for the added paths
        scheduleAdHocScan(addedPaths);
    }

    public void scheduleFullScan(PlanUid planUid) {
        log.debug("Scheduling full scan for plan={}", planUid);
        // Differs from scheduleFullScanNoDeletes only by passing true rather than false as the
        // second argument.
        monitor.scheduleFullScan(planUid, true);
    }

    public void scheduleFullScanNoDeletes(PlanUid planUid) {
        log.debug("Scheduling no-deletes scan for plan={}", planUid);
        monitor.scheduleFullScan(planUid, false);
    }

    public void scheduleFullScanNow(PlanUid planUid) {
        log.debug("Scheduling full scan now for plan={}", planUid);
        // Passes the same true flag as scheduleFullScan, but goes through the monitor's
        // scheduleFullScanNow instead.
        monitor.scheduleFullScanNow(planUid, true);
    }

    public void scheduleAdHocScan(Set<String> paths) {
        log.debug("Scheduling ad-hoc scan for paths={}", paths);
        monitor.scheduleAdHocScan(paths);
    }

    private IFileWatcherDriver getFileWatcherDriver() {
        // The platforms are checked in order: Windows, then Mac, then Linux. Linux gets a driver
        // whose methods are all empty.
        if (SystemProperties.isOs(Os.Windows)) {
            return new Win32FileWatcherDriver();
        }
        if (SystemProperties.isOs(Os.Macintosh)) {
            return new FSEventsWatcherDriver();
        }
        if (SystemProperties.isOs(Os.Linux)) {
            log.info("File watching is not yet available on Linux, and will be disabled");
            return new NoopFileWatcherDriver();
        }

        // Any other platform fails initialization with this exception.
        throw new RuntimeException("Unsupported platform: " + SystemProperties.getOs());
    }

    public Set<String> getWatchedPaths() {
        // Returns the live set, not a copy, so callers see later updates.
        // LocalFileViewCleaner.prune reads it to decide which entries to keep.
        return currentWatchedPaths;
    }

    @Subscribe
    public void onStorageReadyEvent(StorageReadyEvent event) {
        // Only the security plan from the detection context is handled. Other plans in the event
        // are ignored, and nothing happens when there is no security plan.
        Optional<PlanUid> planUidRef = detectionContextProvider.getMySecurityPlanUid();
        if (!planUidRef.isPresent()) {
            log.debug("No security plan is present");
            return;
        }

        PlanUid planUid = planUidRef.get();
        if (event.getReadyPlans().contains(planUid)) {
            localStorageService.planDataEnsureExists(planUid);
            scheduleFullScan(planUid);
        }
    }
}
