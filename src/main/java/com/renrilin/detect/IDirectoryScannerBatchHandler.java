package com.renrilin.detect;

import java.util.List;

/**
 * Takes the batches that {@link DirectoryScannerBatcher} closes, and tells it how big a batch is.
 */
public interface IDirectoryScannerBatchHandler {
    /** Estimated size in bytes of the batch once sent. */
    float getEstimatedSize(List<DetectionFile> batch);

    void processBatch(List<DetectionFile> batch);
}
