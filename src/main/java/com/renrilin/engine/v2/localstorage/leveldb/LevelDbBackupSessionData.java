/*
 * Stores per-backup-session bookkeeping as one protobuf record per session in a virtual table: the
 * last backup timestamp and the pointer that says which of the session's two file-activity queue
 * tables is current. Each reader fetches the record, and each writer fetches it, rebuilds it
 * through the protobuf builder and writes the whole record back. ensureExists must create the
 * record first. The other methods throw when the record is missing, while I/O failures come back
 * as an error result or false.
 */
package com.renrilin.engine.v2.localstorage.leveldb;

import com.renrilin.engine.v2.backupsession.BackupSessionId;
import com.renrilin.engine.v2.localstorage.IBackupSessionData;
import com.renrilin.engine.v2.localstorage.LocalStorageService.LocalStorageResult;
import com.renrilin.exception.DebugRuntimeException;
import com.renrilin.protos.client.V2LocalStorage.BackupSessionDataRecord;

import java.io.IOException;

import static com.renrilin.engine.v2.localstorage.LocalStorageService.LocalStorageResult.LocalStorageErrorCode.BACKUP_SESSION_DATA_IO_ERROR;
import static com.renrilin.engine.v2.localstorage.leveldb.BackupSessionFileActivityQueueTableMapping.queue0;
import static com.renrilin.engine.v2.localstorage.leveldb.LocalStorageAdapter.toggleCurrentQueuePointer;

public class LevelDbBackupSessionData implements IBackupSessionData {

    /**
     * Seed value passed to toProto, together with queue0, when ensureExists creates a session's
     * first record.
     */
    public static long DEFAULT_SCHEDULED_BACKUP = 0;

    private final BackupSessionDataVirtualTable db;

    public LevelDbBackupSessionData(BackupSessionDataVirtualTable db) {
        this.db = db;
    }

    @Override
    public LocalStorageResult<Long> getLastBackupTs(BackupSessionId backupSessionId) {
        try {
            BackupSessionDataRecord record = db.getRecord(backupSessionId);

            // A missing record raises DebugRuntimeException, which is unchecked and not caught
            // below, so it reaches the caller instead of becoming an error result.
            throwIfMissing(backupSessionId, record);

            long time = record.getLastBackupTs();

            return LocalStorageResult.of(time);
        } catch (IOException e) {
            return LocalStorageResult.error(BACKUP_SESSION_DATA_IO_ERROR);
        }
    }

    @Override
    public boolean putLastBackupTs(BackupSessionId backupSessionId, long lastBackupTs) {
        try {
            BackupSessionDataRecord record = db.getRecord(backupSessionId);
            throwIfMissing(backupSessionId, record);

            // Only lastBackupTs changes, and every other field, including the queue pointer, is
            // carried over from the record just read.
            BackupSessionDataRecord updatedRecord = record.toBuilder()
                    .setLastBackupTs(lastBackupTs)
                    .build();

            db.putRecord(backupSessionId, updatedRecord);
        } catch (IOException e) {
            return false;
        }

        return true;
    }

    @Override
    public LocalStorageResult<BackupSessionFileActivityQueueTableMapping> getQueueTableMapping(BackupSessionId backupSessionId) {
        try {
            BackupSessionDataRecord record = db.getRecord(backupSessionId);
            throwIfMissing(backupSessionId, record);

            // Turns the stored pointer into the mapping that yields the current and future queue
            // table prefixes.
            BackupSessionFileActivityQueueTableMapping mapping = LocalStorageAdapter.toQueueTableMapping(record.getCurrentQueuePointer());

            return LocalStorageResult.of(mapping);
        } catch (IOException e) {
            return LocalStorageResult.error(BACKUP_SESSION_DATA_IO_ERROR);
        }
    }

    @Override
    public boolean toggleQueueTableMapping(BackupSessionId backupSessionId) {
        try {
            BackupSessionDataRecord record = db.getRecord(backupSessionId);
            throwIfMissing(backupSessionId, record);

            // The toggled record goes back with a single putRecord, and this call does not touch
            // any queue objects already cached by LevelDbFileActivityQueue.
            BackupSessionDataRecord updatedRecord = toggleCurrentQueuePointer(record);

            db.putRecord(backupSessionId, updatedRecord);
        } catch (IOException e) {
            return false;
        }

        return true;
    }

    @Override
    public boolean ensureExists(BackupSessionId backupSessionId) {
        try {
            BackupSessionDataRecord record = db.getRecord(backupSessionId);
            // An existing record is left as it is, so repeated calls are harmless and never reset
            // the timestamp or the queue pointer.
            if (record == null) {
                record = LocalStorageAdapter.toProto(
                        queue0,
                        DEFAULT_SCHEDULED_BACKUP);

                db.putRecord(backupSessionId, record);
            }

            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void throwIfMissing(BackupSessionId backupSessionId, BackupSessionDataRecord record) {
        if (record == null) {
            throw new DebugRuntimeException("No BackupSessionData for backupSession {}", backupSessionId);
        }
    }
}
