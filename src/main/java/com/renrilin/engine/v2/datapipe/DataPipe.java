/*
 * Runs one backup step for a file activity. It looks up the plan's archive spec and returns
 * PLAN_ARCHIVE_SPEC_ERROR if that lookup throws or yields null. Otherwise it hands the file to the
 * file processor along with a new SendTaskSupplier, which turns the processed block and file data
 * into tasks on this pipe's send handler. Each call takes a fresh transaction id from a counter
 * shared by every instance in the process.
 */
package com.renrilin.engine.v2.datapipe;

import com.renrilin.detect.IDetectionContextProvider;
import com.renrilin.engine.v2.backupsession.BackupSessionId;
import com.renrilin.engine.v2.fileactivity.FileActivityEvent;
import com.renrilin.engine.v2.fileprocessing.FileProcessor;
import com.renrilin.engine.v2.send.SendTaskHandler;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.plan.IPlanArchiveSpecProvider;
import com.renrilin.plan.InvalidPlanArchiveSpecException;
import com.renrilin.plan.PlanArchiveSpec;

import java.util.concurrent.atomic.AtomicLong;

public class DataPipe implements IDataPipe {
    private static final Logger log = LoggerFactory.getLogger(DataPipe.class, "V2E::");
    /**
     * Static, so ids are unique across all DataPipe instances in the JVM, not per peer;
     * incrementAndGet makes the first id 1, the next 2, and so on.
     */
    private static final AtomicLong transactionId = new AtomicLong(0);
    private final IPlanArchiveSpecProvider planArchiveSpecProvider;
    private final IDetectionContextProvider detectionContextProvider;
    private final FileProcessor fileProcessor;
    private final SendTaskHandler sendTaskHandler;

    public DataPipe(
        IPlanArchiveSpecProvider planArchiveSpecProvider,
        IDetectionContextProvider detectionContextProvider,
        FileProcessor fileProcessor,
        SendTaskHandler sendTaskHandler
        ) {
        this.planArchiveSpecProvider = planArchiveSpecProvider;
        this.detectionContextProvider = detectionContextProvider;
        this.fileProcessor = fileProcessor;
        this.sendTaskHandler = sendTaskHandler;
    }

    @Override
    public DataPipeResult performBackup(final BackupSessionId backupSessionId,
                                        final FileActivityEvent fileActivityEvent,
                                        final IDataPipeDelegate delegate) {
        log.debug("Performing backup for {}", fileActivityEvent);

        final PlanArchiveSpec planArchiveSpec;
        try {
            planArchiveSpec = planArchiveSpecProvider.getPlanArchiveSpec(backupSessionId.getPlanUid());
        } catch (final InvalidPlanArchiveSpecException e) {
            log.error("Failed to get planArchiveSpec for {}", backupSessionId, e);
            return DataPipeResult.PLAN_ARCHIVE_SPEC_ERROR;
        }

        // The provider can also return null without throwing, and both cases map to the same
        // result so callers see a single error code.
        if (planArchiveSpec == null) {
            log.error("Failed to get planArchiveSpec for {}", backupSessionId);
            return DataPipeResult.PLAN_ARCHIVE_SPEC_ERROR;
        }

        // A new supplier per call binds this session and one transaction id, so every block and
        // file task produced for this file carries the same id.
        final SendTaskSupplier sendTaskSupplier =
            new SendTaskSupplier(detectionContextProvider, backupSessionId,
                                 sendTaskHandler, transactionId.incrementAndGet());

        // The file processor's result is returned unchanged, and the caller's delegate is passed
        // straight through to it.
        return fileProcessor.processFile(backupSessionId, fileActivityEvent, planArchiveSpec,
                                         sendTaskSupplier, delegate);
    }
}
