package com.renrilin.backup.manifest;

import com.renrilin.backup.BackupId;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Remembers which hash strategy version each archive was made with, so its blocks are hashed the same way again.
 */
public final class HashStrategyHandler {
    private static final Map<BackupId, Integer> versions = new ConcurrentHashMap<BackupId, Integer>();

    public static void setHashStrategyVersionForBackupId(BackupId backupId, int version) {
        versions.put(backupId, version);
    }
}
