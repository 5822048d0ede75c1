package com.renrilin.engine.v2.fileactivity;

import com.renrilin.engine.v2.localstorage.ILocalFilePathIterator;
import com.renrilin.engine.v2.localstorage.LocalFile;
import com.renrilin.engine.v2.localstorage.LocalStorageService;
import com.renrilin.engine.v2.settings.V2EngineSettingsService;
import com.renrilin.event.IEvent;
import com.renrilin.io.FileUtility;
import com.renrilin.io.filewatcher.events.FileEvent;
import com.renrilin.keys.PlanUid;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.transport.FileType;
import com.renrilin.utils.LangUtils;
import com.renrilin.utils.Time;
import com.google.common.annotations.VisibleForTesting;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Monitors a set of file paths for changes by subscribing to events from a V2FileChangePublisher and
 * full scans using a V2FileScanner. All detected file events are queued for review to the
 * FileActivityHandler.
 * 
 * Methods in this class are highly concurrent and synchronized as little as possible.
 */
public class FileActivityMonitor {
    static final Logger log = LoggerFactory.getLogger(FileActivityMonitor.class, "V2E::");

    /**
     * Compare-and-set makes startUp and shutDown idempotent. Watch calls are refused unless
     * started.
     */
    private final AtomicBoolean isStarted = new AtomicBoolean(false);
    private final LocalStorageService localStorageService;
    private final V2EngineSettingsService settingsService;
    private final FileActivityHandler activityHandler;
    private final ScheduledExecutorService scanExecutor;
    private final V2FileChangePublisher fileWatcher;
    private final V2FileScanner fileScanner;
    private final Map<PlanUid, ScheduledFuture<?>> scheduledScans;
    private final LocalFileViewCleaner lfvCleaner;

    FileActivityMonitor(LocalStorageService localStorageService, V2EngineSettingsService settingsService,
            FileActivityHandler activityHandler, V2FileChangePublisher fileWatcher, V2FileScanner fileScanner,
            ScheduledExecutorService scanExecutor, LocalFileViewCleaner lfvCleaner) {
        this.localStorageService = localStorageService;
        this.settingsService = settingsService;
        this.activityHandler = activityHandler;
        this.scanExecutor = scanExecutor;
        this.fileWatcher = fileWatcher;
        this.fileScanner = fileScanner;
        this.lfvCleaner = lfvCleaner;
        // The scanner publishes through the same publisher the handler listens on, so scan results
        // reach handleFileScanEvent.
        this.fileScanner.setPublisher(fileWatcher);
        // Guarded by synchronizing on the map itself.
        scheduledScans = new HashMap<PlanUid, ScheduledFuture<?>>();
    }

    void startUp() {
        if (!isStarted.compareAndSet(false, true)) {
            log.warn("FileActivityMonitor is already started");
            return;
        }
        fileWatcher.addListener(activityHandler.getListener(), IEvent.class);
    }

    void shutDown() {
        if (!isStarted.compareAndSet(true, false)) {
            log.warn("FileActivityMonitor is already stopped");
            return;
        }
        fileWatcher.removeListener(activityHandler.getListener());
        // shutdownNow interrupts running scans and drops queued ones. After this the executor
        // rejects new submissions, including the ones startUp would need.
        scanExecutor.shutdownNow();
    }

    /**
     * Starts watching all specified paths that result in FileEvents being published. The counterpart of
     * 'stopWatching'.
     */
    void startWatching(Set<String> paths) {
        if (!isStarted.get()) {
            log.warn("FileActivityMonitor is not started");
            return;
        }
        // Returns silently when there are no paths to watch.
        if (!LangUtils.hasElements(paths)) {
            return;
        }
        try {
            fileWatcher.startWatching(toFileSet(paths));
        } catch (Exception e) {
            // Watcher failures are logged and not propagated.
            log.error("Failed to start watching paths={}", paths, e);
        }
    }

    /**
     * Stops watching all specified paths that result in FileEvents being published. The counterpart of
     * 'startWatching'.
     */
    void stopWatching(Set<String> paths) {
        if (!isStarted.get()) {
            log.warn("FileActivityMonitor is not started");
            return;
        }
        if (!LangUtils.hasElements(paths)) {
            return;
        }
        try {
            fileWatcher.stopWatchingAll(toFileSet(paths));
        } catch (Exception e) {
            log.error("Failed to stop watching paths={}", paths, e);
        }
    }

    /**
     * Schedules a scan for immediate execution using the provided scan paths. Ad hoc scans are not checked for deletes.
     */
    Future<?> scheduleAdHocScan(final Set<String> scanPaths) {
        // Shares the executor with full scans. It does not prune, check for deletes, touch
        // scheduledScans or update the last scan time.
        return scanExecutor.submit(new Runnable() {
            @Override
            public void run() {
                scan(scanPaths);
            }
        });
    }

    /**
     * Schedules a full scan at the interval specified by the plan's setting for the given plan. If the time since the
     * last completed scan is less than the interval, then the next scanning will take place at the next interval.
     * Note that calls to this method invalidate those made by 'scheduleFullScanNow'.
     */
    long scheduleFullScan(final PlanUid planUid, final boolean checkForDeletes) {
        // Without a stored last scan time nothing is scheduled and -1 is returned.
        LocalStorageService.LocalStorageResult<Long> lastScanTimeRef = localStorageService.planDataGetLastScanTs(planUid);

        if (lastScanTimeRef.isError() || !lastScanTimeRef.isPresent()) {
            log.error("Failed to schedule scan for plan={}, error={}, present={}", planUid,
                    lastScanTimeRef.getErrorCode(), lastScanTimeRef.isPresent());
            return -1L;
        }

        long lastScanTime = lastScanTimeRef.get().longValue();
        long scanInterval = settingsService.getScanInterval(planUid);
        // Example: last scan 1,000,000 ms, interval 3,600,000, now 2,000,000. The scan is due at
        // 4,600,000, so the delay is 2,600,000. An overdue scan has its delay clamped to 0 and
        // runs at once.
        long scheduledScanTime = lastScanTime + scanInterval;
        long delay = scheduledScanTime - Time.getNowInMillis();
        if (delay < 0) {
            delay = 0;
        }

        return scheduleFullScanIn(planUid, checkForDeletes, delay);
    }

    /**
     * Schedules a full scan for the given plan to take place immediately, regardless of any scheduled scans. Note that
     * calls to this method invalidate those made by 'scheduleFullScan'.
     */
    long scheduleFullScanNow(final PlanUid planUid, final boolean checkForDeletes) {
        return scheduleFullScanIn(planUid, checkForDeletes, 0);
    }

    /**
     * Schedules a full scan to take place for the given plan. Only a single full scan per plan can be scheduled at a
     * time, so any calls to scheduleFullScanIn will cancel any existing scheduled scans for the corresponding plan.
     * 
     * @param delay the delay in milliseconds before the scan starts
     * 
     * @return the delay amount (sans unit;ms) that the scan will be deferred by if it is not cancelled. Returns -1 if
     *         scheduling the scan failed.
     */
    private long scheduleFullScanIn(final PlanUid planUid, final boolean checkForDeletes, final long delay) {
        // Rules: a pending scan (remaining delay > 0) is cancelled and replaced. A started,
        // unfinished scan blocks scheduling with -1. A finished scan is simply replaced.
        synchronized (scheduledScans) {
            ScheduledFuture<?> existing = scheduledScans.get(planUid);
            if (existing != null) {
                if (existing.getDelay(TimeUnit.MILLISECONDS) > 0) {
                    // cancel(false) never interrupts. It fails if the scan began between getDelay
                    // and this call.
                    if (!existing.cancel(false)) {
                        log.debug("Attempted to cancel existing scheduled scan, but it has since started running. planUid={}",
                                planUid);
                        return -1;
                    }
                    log.debug("Cancelled existing scheduled scan for planUid={}", planUid);
                } else if (!existing.isDone()) {
                    log.info("Cannot schedule scan, already running for planUid={}", planUid);
                    return -1;
                }
            }

            log.info("Scheduling scan at {} in {}ms: planUid={}", new Date(Time.getNowInMillis() + delay),
                    Long.valueOf(delay), planUid);
            // The lock is held until put below. A zero-delay scan that finishes quickly therefore
            // still finds its own future in completeFullScan.
            ScheduledFuture<?> future = scanExecutor.schedule(new Runnable() {
                @Override
                public void run() {
                    preScan();
                    ScanResult result = fullScan(planUid, checkForDeletes);
                    completeFullScan(planUid, result);
                }
            }, delay, TimeUnit.MILLISECONDS);

            scheduledScans.put(planUid, future);
            return delay;
        }
    }

    private void preScan() {
        // A pruning failure is logged, and the scan still runs.
        if (!lfvCleaner.prune()) {
            log.warn("LocalFileView pruning failed, continuing with full scan");
        }
    }

    @VisibleForTesting
    ScanResult fullScan(PlanUid planUid, boolean checkForDeletes) {
        log.info("Starting scan for planUid={}, checkForDeletes={}", planUid, checkForDeletes);
        Set<String> scanPaths = settingsService.getWatchedPaths(planUid);
        ScanResult scanResult = scan(scanPaths);

        if (checkForDeletes) {
            // A failed delete check is logged. The scan result is still returned and rescheduling
            // proceeds.
            try {
                checkForDeletes(scanPaths);
            } catch (IOException e) {
                log.warn("Check for deletes failed. plan={}, scanPaths={}, message={}", planUid, scanPaths,
                        e.getMessage());
            }
        }
        return scanResult;
    }

    private void completeFullScan(PlanUid planUid, ScanResult result) {
        log.info("Full scan is complete. planUid={}, result={}", planUid, result);
        synchronized (scheduledScans) {
            ScheduledFuture<?> existing = scheduledScans.get(planUid);
            // Cancelling the running scan's own future marks it done. Without this, the reschedule
            // below would hit the "already running" branch and return -1.
            existing.cancel(false);
        }

        // An interrupted scan leaves the last scan time unchanged and schedules nothing.
        if (result.getStopReason() == ScanResult.StopReason.INTERRUPTED) {

            /* Don't reschedule a full scan if we were interrupted */
            return;
        }
        // The time is stored before rescheduling, so scheduleFullScan computes the next scan one
        // full interval from now. Deletes are always checked on the rescheduled scan.
        if (localStorageService.planDataPutLastScanTs(planUid, Time.getNowInMillis())) {
            scheduleFullScan(planUid, true);
        } else {
            log.warn("Scanning will not be rescheduled until a restart! Failed to update last scan ts for plan={}",
                    planUid);
        }
    }

    private ScanResult scan(Set<String> scanPaths) {
        ScanResult result = fileScanner.scanPaths(scanPaths);
        log.debug("Scan is complete. result={}", result);
        return result;
    }

    /**
     * Checks all paths in the local storage's local file view data set to see if they still exist, and triggers file
     * activity events with type deleted for each path that does not exist but has a record in the local file view.
     */
    void checkForDeletes(Set<String> scanPaths) throws IOException {
        // A null path iterates the whole local file view.
        ILocalFilePathIterator iter = localStorageService.localFileViewGetPathIterator(null);
        try {
            iter.seekToStart();
            while (iter.valid()) {
                String path = null;
                try {
                    path = iter.getPath();
                    File current = new File(path);
                    // Only paths that have vanished from disk become delete events.
                    if (current.exists()) {
                        continue;
                    }

                    // Restrict to children of one or more scan paths
                    if (!isChildOfSomeParent(current, scanPaths)) {
                        continue;
                    }

                    LocalStorageService.LocalStorageResult<LocalFile> localFileResult = localStorageService.localFileViewGet(path);
                    if (localFileResult.isError()) {
                        log.warn("Error reading local file information on known path. path={}, error={}", path,
                                localFileResult.getErrorCode());
                        // A read error ends the whole pass. The finally blocks still advance and
                        // close the iterator.
                        return;
                    }
                    // A synthetic event flagged by the recorded type. The handler sees a known,
                    // missing path and derives DELETED, expanding directory children.
                    activityHandler.handleFileEvent(new FileEvent(path, localFileResult.get().getFileType() == FileType.DIR));
                } finally {
                    iter.next();
                }
            }
        } finally {
            iter.close();
        }
    }

    /**
     * True on the first matching parent; an empty set yields false.
     */
    boolean isChildOfSomeParent(File child, Set<String> possibleParents) {
        for (String possibleParent : possibleParents) {
            if (FileUtility.isParent(possibleParent, child.getAbsolutePath())) {
                return true;
            }
        }
        return false;
    }

    private Set<File> toFileSet(Set<String> paths) {
        // Duplicate paths collapse through File equality.
        Set<File> filePaths = new HashSet<File>();
        for (String path : paths) {
            filePaths.add(new File(path));
        }
        return filePaths;
    }
}
