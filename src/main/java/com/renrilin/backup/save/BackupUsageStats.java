/*
 * Holds two longs fixed at construction, with getters only, so one instance can be shared between
 * threads and replaced whole rather than changed.
 */
package com.renrilin.backup.save;

import java.io.Serializable;

/**
 * What is left to back up, and when the next backup is due.
 */
public class BackupUsageStats implements Serializable {
    /**
     * Pinned so Java serialization does not derive the id from the class's shape.
     */
    private static final long serialVersionUID = 1L;

    private final long nextBackupTimestamp;
    private final long numRemainingFilesToBackup;

    public BackupUsageStats(long nextBackupTimestamp, long numRemainingFilesToBackup) {
        this.nextBackupTimestamp = nextBackupTimestamp;
        this.numRemainingFilesToBackup = numRemainingFilesToBackup;
    }

    public long getNextBackupTimestamp() {
        return nextBackupTimestamp;
    }

    public long getNumRemainingFilesToBackup() {
        return numRemainingFilesToBackup;
    }
}
