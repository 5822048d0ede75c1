/*
 * The queue contract for file activity events: one event can be enqueued for several backup
 * sessions in one call, and each session then reads, removes, flips and sizes its own queue.
 * Writes report success as a boolean, and reads come wrapped in LocalStorageResult.
 */
package com.renrilin.engine.v2.localstorage;

import com.renrilin.engine.v2.backupsession.BackupSessionId;
import com.renrilin.engine.v2.fileactivity.FileActivityEvent;

import java.util.Set;

public interface IFileActivityQueue {
    
    boolean enqueueFileEvent(FileActivityEvent fileEvent, Set<BackupSessionId> backupSessionIds);
    boolean removeEvent(BackupSessionId backupSessionId, FileActivityEvent fileEvent, long initialDequeueTs);
    LocalStorageService.LocalStorageResult<FileActivityEvent> getNextFileEvent(BackupSessionId backupSessionId);
    boolean flipQueues(BackupSessionId backupSessionId);
    LocalStorageService.LocalStorageResult<Long> getQueueSize(BackupSessionId backupSessionId);
    
}
