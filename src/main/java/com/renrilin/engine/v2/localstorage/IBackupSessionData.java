/*
 * The storage contract for each backup session: it holds the last backup timestamp and a queue
 * table mapping. Reads come wrapped in LocalStorageResult, while writes, toggles and ensureExists
 * report success as a boolean.
 */
package com.renrilin.engine.v2.localstorage;

import com.renrilin.engine.v2.backupsession.BackupSessionId;
import com.renrilin.engine.v2.localstorage.leveldb.BackupSessionFileActivityQueueTableMapping;

public interface IBackupSessionData {

    LocalStorageService.LocalStorageResult<Long> getLastBackupTs(BackupSessionId backupSessionId);
    boolean putLastBackupTs(BackupSessionId backupSessionId, long lastBackupTs);
    LocalStorageService.LocalStorageResult<BackupSessionFileActivityQueueTableMapping> getQueueTableMapping(BackupSessionId backupSessionId);
    boolean toggleQueueTableMapping(BackupSessionId backupSesssionId);
    boolean ensureExists(BackupSessionId backupSessionId);
    
}
