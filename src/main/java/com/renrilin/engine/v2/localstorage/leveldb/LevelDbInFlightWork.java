/*
 * Keeps backup work that is in flight in an InFlightWorkVirtualTable, converting items to and from
 * InFlightWorkRecord protos with LocalStorageAdapter. Every method except reset builds a handle
 * from the session id and file id, so the same pair finds the same record across calls. Each
 * method catches IOException from the table and reports it as false or as an error result, so
 * callers never see the exception.
 */
package com.renrilin.engine.v2.localstorage.leveldb;

import com.renrilin.crypto.MD5Value;
import com.renrilin.engine.v2.backupsession.BackupSessionId;
import com.renrilin.engine.v2.localstorage.IInFlightWork;
import com.renrilin.engine.v2.localstorage.InFlightWorkItem;
import com.renrilin.engine.v2.localstorage.LocalStorageService.LocalStorageResult;
import com.renrilin.engine.v2.localstorage.leveldb.InFlightWorkVirtualTable.InFlightWorkHandle;
import com.renrilin.io.path.FileId;
import com.renrilin.protos.client.V2LocalStorage.InFlightWorkRecord;

import java.io.IOException;

import static com.renrilin.engine.v2.localstorage.LocalStorageService.LocalStorageResult.LocalStorageErrorCode.IN_FLIGHT_WORK_IO_ERROR;
import static com.renrilin.engine.v2.localstorage.leveldb.LocalStorageAdapter.toHandle;
import static com.renrilin.engine.v2.localstorage.leveldb.LocalStorageAdapter.toInFlightWorkItem;
import static com.renrilin.engine.v2.localstorage.leveldb.LocalStorageAdapter.toInFlightWorkRecord;

/**
 * Stores in-flight items under a handle built from the session id and file id.
 */
public class LevelDbInFlightWork implements IInFlightWork {

    /**
     * Single table shared by all sessions; the handle or session id passed to it decides which
     * records a call touches.
     */
    private final InFlightWorkVirtualTable db;

    public LevelDbInFlightWork(InFlightWorkVirtualTable db) {
        this.db = db;
    }

    /**
     * Keys the record by item.getFileId(), so get, removeInFlightWorkItem and addSentBlockChecksum
     * must pass that same file id to reach it.
     */
    @Override
    public boolean add(BackupSessionId backupSessionId, InFlightWorkItem item) {
        try {
            InFlightWorkHandle handle = toHandle(backupSessionId, item.getFileId());
            InFlightWorkRecord record = toInFlightWorkRecord(item);

            db.putRecord(handle, record);
        } catch (IOException e) {
            return false;
        }

        return true;
    }

    /**
     * Returns false only when the table throws IOException.
     */
    @Override
    public boolean removeInFlightWorkItem(BackupSessionId backupSessionId, FileId fileId) {
        try {
            InFlightWorkHandle handle = toHandle(backupSessionId, fileId);

            db.removeRecord(handle);
        } catch (IOException e) {
            return false;
        }

        return true;
    }

    /**
     * An IOException gives an error result with IN_FLIGHT_WORK_IO_ERROR, which callers can tell
     * apart from an absent item.
     */
    @Override
    public LocalStorageResult<InFlightWorkItem> get(BackupSessionId backupSessionId, FileId fileId) {
        try {
            InFlightWorkHandle handle = toHandle(backupSessionId, fileId);
            InFlightWorkRecord record = db.getRecord(handle);

            // A missing record gives a result that is not present.
            InFlightWorkItem item = record == null ? null : toInFlightWorkItem(fileId, record);

            return LocalStorageResult.of(item);
        } catch (IOException e) {
            return LocalStorageResult.error(IN_FLIGHT_WORK_IO_ERROR);
        }
    }

    /**
     * Returns false when the table throws IOException.
     */
    @Override
    public boolean addSentBlockChecksum(BackupSessionId backupSessionId, FileId fileId, MD5Value checksum) {
        try {
            InFlightWorkHandle handle = toHandle(backupSessionId, fileId);

            // The checksum is added through the table without reading the item here.
            db.addSentBlockChecksumToRecord(handle, checksum);
        } catch (IOException e) {
            return false;
        }

        return true;
    }

    /**
     * Returns false when clearing the session's records throws IOException.
     */
    @Override
    public boolean reset(BackupSessionId backupSessionId) {
        try {
            // Scoped by backupSessionId, unlike LevelDbLocalFileView.clear, which takes no key.
            db.clear(backupSessionId);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
