package com.renrilin.engine.v2.datapipe;

import com.renrilin.engine.v2.backupsession.BackupSessionId;
import com.renrilin.engine.v2.fileactivity.FileActivityEvent;

/**
 * Callback supplied by the caller of performBackup. DataPipe passes it unchanged to the file
 * processor. Its return value uses the same results as the pipe, so a non-success value names the
 * failure.
 */
public interface IDataPipeDelegate {

    /**
     * Called after the in-flight work record has been inserted.
     *
     * @param inFlightWorkId
     *            id of the record that represents the work which is currently in flight
     * @return The result of the operation
     */
    DataPipeResult afterInFlightWorkInserted(BackupSessionId backupSessionId,
                                             FileActivityEvent fileActivityEvent,
                                             long inFlightWorkId);
}
