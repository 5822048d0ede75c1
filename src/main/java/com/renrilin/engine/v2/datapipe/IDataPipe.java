/*
 * Contract for backing up one file activity within a backup session, returning a DataPipeResult
 * and passing a delegate that is notified once in-flight work is recorded.
 */
package com.renrilin.engine.v2.datapipe;

import com.renrilin.engine.v2.backupsession.BackupSessionId;
import com.renrilin.engine.v2.fileactivity.FileActivityEvent;

public interface IDataPipe {
    DataPipeResult performBackup(final BackupSessionId backupSessionId,
                                 final FileActivityEvent fileActivityEvent,
                                 final IDataPipeDelegate delegate);
}
