package com.ixlatra.service.backup;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;

/**
 * Keeps track of the backup sets' scanning: a change of the paths asks for a new scan, and the scan
 * statistics can be started over.
 */
public class BackupSetsManager {
    private static final Logger log = LoggerFactory.getLogger(BackupSetsManager.class);

    private volatile boolean scanNeeded;
    private volatile long scanStatsResetTime;

    public void backupPathsChanged() {
        scanNeeded = true;
        log.info("Backup paths changed, a new scan is needed");
    }

    public void resetScanStats() {
        scanStatsResetTime = System.currentTimeMillis();
        log.info("Scan statistics reset at {}", scanStatsResetTime);
    }

    /** True while changed paths still wait for their scan. */
    public boolean isUpdateInProgress() {
        return scanNeeded;
    }
}
