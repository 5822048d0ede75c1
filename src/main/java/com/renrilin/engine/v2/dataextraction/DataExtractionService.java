/*
 * Runs data extraction for a file activity event on a single worker thread and blocks the caller
 * until the result is ready. The executor is created in startUp and shut down in shutDown, so
 * extract works only between the two. Each request builds a DataExtractor on the worker thread.
 * Interruption or any exception while waiting is turned into DATA_EXTRACTION_ERROR rather than
 * thrown.
 */
package com.renrilin.engine.v2.dataextraction;

import com.renrilin.concurrent.BlockingScheduledThreadPoolExecutor;
import com.renrilin.engine.v2.datapipe.DataPipeResult;
import com.renrilin.engine.v2.fileactivity.FileActivityEvent;
import com.renrilin.engine.v2.fileprocessing.IFileProcessingDelegate;
import com.renrilin.featuretoggle.AssociatedFeatureToggle;
import com.renrilin.featuretoggle.FeatureToggle;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.plan.PlanArchiveSpec;
import com.renrilin.service.AuthScope;
import com.renrilin.service.IAuthorizedService;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.AbstractIdleService;
import com.google.inject.Inject;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * This is the Data Extraction Service which extracts the data of the files named by
 * FileActivityEvents on a single worker thread and waits for the result.
 *
 */
@AuthScope
@AssociatedFeatureToggle(FeatureToggle.V2_PUSH_ENGINE)
public class DataExtractionService extends AbstractIdleService implements IAuthorizedService {

  private static final Logger
      log =
      LoggerFactory.getLogger(DataExtractionService.class, "V2E::");

  /**
   * Null until startUp runs, so calling extract earlier fails with a NullPointerException at
   * submit.
   */
  private ExecutorService executor;

  @Inject
  public DataExtractionService() {
  }

  @Override
  public void startUp() {
    log.info("Starting");

    /*
     * A single thread keeps requests processed in the order they were submitted.
     */
    executor = new BlockingScheduledThreadPoolExecutor(1, 1, 512);
  }

  @Override
  public void shutDown() {
    log.info("Stopping");

    // shutdown refuses new tasks but lets queued extractions finish; the wait is capped at 30
    // seconds, after which this only logs and returns without forcing the remaining tasks to stop.
    executor.shutdown();
    try {
      boolean success = executor.awaitTermination(30, TimeUnit.SECONDS);
      if (!success) {
        log.warn("Waiting for executor to shutdown took too long");
      }
    } catch (InterruptedException e) {
      log.warn("Failed when waiting for executor to shutdown", e);
    }
  }

  public DataPipeResult extract(final FileActivityEvent event,
      final PlanArchiveSpec planArchiveSpec,
      final IFileProcessingDelegate fileProcessingListener) {
    // These checks throw on the caller's thread before anything is queued; planArchiveSpec is not
    // checked here.
    Preconditions.checkNotNull(event.getFilePath());
    Preconditions.checkNotNull(fileProcessingListener);

    Future<DataPipeResult> result = executor.submit(new Callable<DataPipeResult>() {

      @Override
      public DataPipeResult call() {
        File file = new File(event.getFilePath());
        // A missing file is passed on, and DataExtractor records it as deleted; only a file that
        // exists but cannot be read is rejected here.
        if (file.exists() && !file.canRead()) {
          log.info("Non-deleted file cannot be read. path={}", event.getFilePath());
          return DataPipeResult.DATA_EXTRACTION_ERROR;
        }

        DataExtractor
            extractor =
            new DataExtractor(file, event.getFileType(), planArchiveSpec, fileProcessingListener);
        return extractor.extract();
      }

    });

    try {
      // Blocks until the worker finishes, so each call waits for its own task to complete before
      // it returns.
      return result.get();
    } catch (InterruptedException e) {
      // Cancelling frees the worker for later requests, and restoring the interrupt flag lets code
      // up the stack still see the interruption.
      result.cancel(true);
      Thread.currentThread().interrupt();
      log.warn("Interrupted waiting for data extraction", e);
      return DataPipeResult.DATA_EXTRACTION_ERROR;
    } catch (Exception e) {
      log.warn("Failed waiting for data extraction", e);
      return DataPipeResult.DATA_EXTRACTION_ERROR;
    }
  }

}
