package com.renrilin.detect.batching;

/**
 * Estimates what detection event JSON shrinks to when it is compressed for sending.
 */
public final class DetectionEventBatchCalculator {
    /**
     * Lists of file paths repeat most of their text (common folders, field names), so their
     * deflated form is taken as a quarter of the JSON.
     */
    static final float COMPRESSION_RATIO = 0.25f;

    private DetectionEventBatchCalculator() {
    }

    public static float getEstimatedCompressedSize(int jsonSize) {
        return jsonSize * COMPRESSION_RATIO;
    }
}
