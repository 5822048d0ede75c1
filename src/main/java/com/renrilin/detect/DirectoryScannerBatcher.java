package com.renrilin.detect;

import com.renrilin.detect.batching.DetectionEventBatchCalculator;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * This class is used by the directory scanner, and handles the job of aggregating files into batches. A batch is handed to the
 * handler once its estimated size reaches the maximum batch size.
 */
public class DirectoryScannerBatcher {
    private static final Logger log = LoggerFactory.getLogger(DirectoryScannerBatcher.class);

    // testing modulo, as in every 'x' number of items we should test for size
    private final int batchTestModulo;

    // aggregated size should be less than this (unless the last file pushes us over)
    private final int maxBatchSize;

    // current aggregated batch size
    private int currentBatchSize;

    // list of all discovered file events
    private final List<DetectionFile> discoveredFiles = new ArrayList<DetectionFile>();

    private final IDirectoryScannerBatchHandler handler;

    /**
     * Create a new batcher for use by the directory scanner.
     * 
     * @param batchTestModulo
     *        the number of files to add before you test for size calculation.
     */
    public DirectoryScannerBatcher(IDirectoryScannerBatchHandler handler, int batchTestModulo, int maxBatchSize) {
        this.handler = handler;
        this.batchTestModulo = batchTestModulo;
        this.maxBatchSize = maxBatchSize;
    }

    /**
     * This is where the job of aggregation gets done, and will tell the handler when a file push has happened
     */
    protected void addFile(Path filePath) {
        DetectionFile fileEvent = DetectionFileFactory.createFile(filePath.toString(), FileEventType.SCAN);

        List<DetectionFile> batch = null;

        synchronized (discoveredFiles) {
            discoveredFiles.add(fileEvent);

            // The estimate only grows at multiples of batchTestModulo. With 100, a batch can close
            // only at the 100th, 200th, ... file, even though the size check runs on every add.
            if ((discoveredFiles.size() % batchTestModulo) == 0) {
                // add the estimated size for the current list
                currentBatchSize = (int) (currentBatchSize + handler.getEstimatedSize(discoveredFiles));
            }

            // The copy is taken under the lock, so the handler gets a list that no other thread
            // changes.
            if (currentBatchSize >= maxBatchSize) {
                // create a final batch copy, and clear our list
                batch = new ArrayList<DetectionFile>(discoveredFiles);
                discoveredFiles.clear();
                currentBatchSize = 0;
            }
        }

        // must push outside the synchronized block
        if (batch != null) {
            log.debug("Directory scanner batch reached. #files={}, handler={}", batch.size(), handler);
            // Runs without the lock so other threads can keep adding files while a batch is
            // processed.
            handler.processBatch(batch);
        }
    }

    /**
     * Handler calls this when no more files are present and we should push any remaining events.
     */
    public void flushFinalBatch() {
        // Runs even when no files are left, so the handler must accept an empty batch.
        List<DetectionFile> batch;
        synchronized (discoveredFiles) {
            batch = new ArrayList<DetectionFile>(discoveredFiles);
            discoveredFiles.clear();
            currentBatchSize = 0;
        }

        log.debug("Directory scanner final batch. #files={}, handler={}", batch.size(), handler);

        // always push
        handler.processBatch(batch);
    }

    public static float getEstimatedJsonSize(List<DetectionFile> batch, double detectionEventVersion) {
        int jsonSize = DetectionEventJSONAdapter.getJsonSize(batch, detectionEventVersion);
        // Estimated from the size of the batch's JSON form, not from the sizes of the files.
        return DetectionEventBatchCalculator.getEstimatedCompressedSize(jsonSize);
    }
}
