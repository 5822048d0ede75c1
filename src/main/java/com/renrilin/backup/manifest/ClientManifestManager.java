package com.renrilin.backup.manifest;

import com.renrilin.backup.save.BackupClientStats;

/**
 * Keeps the archive bookkeeping of this computer for one backup target, and its statistics.
 */
public class ClientManifestManager {
    private BackupClientStats stats;

    /** The statistics of this backup, created empty the first time. */
    public synchronized BackupClientStats initStats() {
        if (stats == null) {
            stats = new BackupClientStats();
        }
        return stats;
    }
}
