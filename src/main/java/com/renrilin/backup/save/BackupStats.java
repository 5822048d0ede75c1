package com.renrilin.backup.save;

/**
 * Progress of the backup session under way: source bytes done, and when the last of them were.
 */
public class BackupStats {
    private long sessionSourceBytesCompleted;
    private long sessionLastSourceBytesCompletedTimestamp = System.currentTimeMillis();

    public synchronized long getSessionSourceBytesCompleted() {
        return sessionSourceBytesCompleted;
    }

    public synchronized long getSessionLastSourceBytesCompletedTimestamp() {
        return sessionLastSourceBytesCompletedTimestamp;
    }
}
