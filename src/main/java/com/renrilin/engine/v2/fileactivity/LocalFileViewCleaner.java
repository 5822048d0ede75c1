package com.renrilin.engine.v2.fileactivity;

import com.renrilin.engine.v2.localstorage.IEngineState;
import com.renrilin.engine.v2.localstorage.ILocalFilePathIterator;
import com.renrilin.engine.v2.localstorage.LocalStorageService;
import com.renrilin.engine.v2.localstorage.leveldb.LevelDbEngineState;
import com.renrilin.io.FileUtility;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.utils.Stopwatch;
import com.google.common.collect.Sets;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Manages pruning entries from the LocalFileView.
 */
public class LocalFileViewCleaner {
    private final static Logger log = LoggerFactory.getLogger(LocalFileViewCleaner.class, "V2E::");

    /**
     * Plain LinkedList. Changed in enqueueRemovedPaths and prune, both synchronized on this
     * cleaner.
     */
    private final Queue<String> queue = new LinkedList<>();
    private final LocalStorageService localStorageService;
    private final FileActivityService fileActivityService;
    /**
     * Set while a prune loop runs; compareAndSet in prune stops a second loop from starting.
     */
    private AtomicBoolean pruning = new AtomicBoolean(false);

    public LocalFileViewCleaner(FileActivityService fileActivityService,
                                LocalStorageService localStorage) {
        this.fileActivityService = fileActivityService;
        this.localStorageService = localStorage;
    }

    /**
     * Restores removal paths persisted by an earlier run. Absent or empty data leaves the queue
     * unchanged.
     */
    void initQueue() {
        final LocalStorageService.LocalStorageResult<IEngineState.IMaintenanceData> maintenanceData = localStorageService.engineStateMaintenanceDataGet();
        if (maintenanceData.isPresent()) {
            Set<String> paths = maintenanceData.get().getPathsToRemove();
            if (paths != null && !paths.isEmpty()) {
                queue.addAll(paths);
            }
        }
    }

    /**
     * Add the removed paths into the queue of locations to be pruned.
     * 
     * Only adds the minimum paths necessary to cover all requested paths.
     */
    public void enqueueRemovedPaths(final Set<String> removedPaths) {
        log.debug("Enqueue {} removedPaths {}", removedPaths.size(), removedPaths);

        if (pruning.getAndSet(false)) {
            log.info("LocalFileView Maintenance: Stopping current job, paths changed.");
        }

        synchronized (this) {
            // Add missing paths.
            // If an existing path is a child path, don't add the actual path
            // Remove existing paths when current path is a parent path
            String queuedPath = null;
            for (String removedPath : removedPaths) {
                boolean addPath = true;
                Iterator<String> queueIter = queue.iterator();
                while (queueIter.hasNext()) {
                    queuedPath = queueIter.next();
                    if (isSameOrChildPath(removedPath, queuedPath)) {
                        // the removal path is a child of a requested path, don't add
                        addPath = false;
                        break;
                    } else if (isSameOrChildPath(queuedPath, removedPath)) {
                        // the removal path is a parent of a requested path, remove
                        queueIter.remove();
                    }
                }

                if (addPath) {
                    queue.add(removedPath);
                }
            }

            // A failed persist is only logged; the in-memory queue keeps the new paths.
            if (!persistQueueState()) {
                log.warn("Failed to update engine state with new paths");
            }
        }
    }

    /**
     * Prunes localFileView entries for paths that are no longer selected.
     * 
     * @return true if the operation was successful
     */
    public synchronized boolean prune() {
        log.debug("LocalFileView Maintenance: START: Pruning LFV.");

        boolean success = true;
        if (pruning.compareAndSet(false, true)) {
            final Stopwatch sw = new Stopwatch();

            long numPrunedEntries = 0;
            int numPaths = 0;

            // the current watched paths determine which records should NOT be removed from the LFV
            final Set<String> watchedPaths = fileActivityService.getWatchedPaths();
            try {
                while (pruning.get() && !queue.isEmpty()) {
                    // Peek, then poll only after success. On IOException the failing path stays at
                    // the head and is persisted for the next prune.
                    numPrunedEntries += pruneLocalFileView(queue.peek(), watchedPaths);
                    queue.poll();
                    numPaths++;
                }
            } catch (IOException e) {
                log.error("LocalFileView Maintenance: Prune operation failed:", e);
                success = false;
            }

            // Cleared before persisting so a later prune can start even if persisting fails.
            pruning.set(false);

            // update state with remaining paths
            if (!persistQueueState()) {
                log.warn("LocalFileView Maintenance: Prune operation failed, unable to update engine state");
                success = false;
            }

            log.info("LocalFileView Maintenance: COMPLETE: Pruned {} entries for {} removed paths in {} ms",
                     numPrunedEntries,
                     numPaths,
                     sw.getElapsed());
        } else {
            log.debug("LocalFileView Maintenance: Asked to prune, but already executing");
        }

        // Also true when a prune was already running and nothing was done.
        return success;
    }

    Set<String> getQueuedPaths() {
        return new HashSet<>(queue);
    }

    /**
     * Walks view entries under removedPath and deletes those not covered by a watched path.
     * Returns how many were deleted.
     */
    private long pruneLocalFileView(String removedPath, Set<String> watchedPaths) throws IOException {
        ILocalFilePathIterator iter = localStorageService.localFileViewGetPathIterator(removedPath);

        long numPrunesEntries = 0;
        try {
            String selectedPath = null;

            iter.seekToStart();
            while (iter.valid()) {
                try {
                    final String path = iter.getPath();

                    // check if path is selected
                    if (selectedPath != null) {
                        if (isSameOrChildPath(path, selectedPath)) {
                            // child path is selected, continue to next path
                            continue;
                        } else {
                            // we are passed the currently selected path, clear existing selected path
                            selectedPath = null;
                        }
                    }

                    // the selected path will be null, but still check if the path is selected by another parent path
                    if (isSelectedPath(path, watchedPaths)) {
                        // this path is now the most recent selected path, copy path and continue
                        selectedPath = path;
                        // The continue statements still pass through the finally block, so the
                        // iterator always advances.
                        continue;
                    } else {
                        // path is unselected, remove file entry
                        if (!localStorageService.localFileViewRemove(path)) {
                            // Failed removals are logged and not counted; they do not abort the
                            // walk.
                            log.warn("LocalFileView Maintenance: Unable to removed local file for path. path={}", path);
                        } else {
                            numPrunesEntries++;
                        }
                    }
                } finally {
                    iter.next();
                }
            }

            return numPrunesEntries;
        } finally {
            // Closed on every exit, including an IOException from the walk.
            iter.close();
        }
    }

    /**
     * Checks is path is selected by examining the given watched paths
     */
    private boolean isSelectedPath(String path, Set<String> watchedPaths) {
        for (String watchedPath : watchedPaths) {
            if (isSameOrChildPath(path, watchedPath)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Checks if the given path is the same as the compare path or starts with it.
     * 
     * @return true if the given path is the same as or prefixed by the compare path.
     */
    private boolean isSameOrChildPath(String path, String comparePath) {
        // Prefix test on a path boundary, either separator, e.g. "/a/b" against "/a" gives true, "/ab" does not.
        return FileUtility.isParent(comparePath, path);
    }

    private boolean persistQueueState() {
        // Saved as a set, so queue order is not kept across restarts.
        IEngineState.IMaintenanceData queueState = new LevelDbEngineState.EngineMaintenanceData(Sets.newHashSet(queue));
        return localStorageService.engineStateMaintenanceDataPut(queueState);
    }
}
