package com.renrilin.backup.save;

/**
 * The statistics of this computer's backup to one target: the session under way and the archive overall.
 */
public class BackupClientStats extends BackupStats {
    private volatile BackupUsageStats overallUsageStats = new BackupUsageStats(0L, 0L);

    public BackupUsageStats getOverallUsageStats() {
        return overallUsageStats;
    }
}
