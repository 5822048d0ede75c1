/*
 * Work items are tracked per backup session and keyed by FileId: they are added, looked up,
 * extended with checksums of blocks already sent, removed one at a time, or cleared for a whole
 * session through reset.
 */
package com.renrilin.engine.v2.localstorage;

import com.renrilin.crypto.MD5Value;
import com.renrilin.engine.v2.backupsession.BackupSessionId;
import com.renrilin.io.path.FileId;

public interface IInFlightWork {

    boolean add(BackupSessionId backupSessionId, InFlightWorkItem inFlightWorkItem);
    boolean removeInFlightWorkItem(BackupSessionId backupSessionId, FileId fileId);
    LocalStorageService.LocalStorageResult<InFlightWorkItem> get(BackupSessionId backupSessionId, FileId fileId);
    boolean addSentBlockChecksum(BackupSessionId backupSessionId, FileId fileId, MD5Value sha256);
    boolean reset(BackupSessionId backupSessionId);
    
}
