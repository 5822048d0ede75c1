/*
 * Holds what DataCompressor.compress returns: the output bytes, the CompressionCode naming their
 * form, and a success flag. After a failure the bytes and the code are both null, so check
 * isSuccessful before reading either.
 */
package com.renrilin.dataextraction;

import com.renrilin.backup.CompressionCode;

/**
 * Outcome of a compression. compressionCode says which form compressedData is in.
 */
public class DataCompressionResult {
    private final byte[] compressedData;
    private final CompressionCode compressionCode;
    private final boolean successful;

    DataCompressionResult(byte[] compressedData, CompressionCode compressionCode, boolean successful) {
        this.compressedData = compressedData;
        this.compressionCode = compressionCode;
        this.successful = successful;
    }

    /**
     * With NO_COMPRESSION this is the same array the caller passed in.
     */
    public byte[] getCompressedData() {
        return compressedData;
    }

    public CompressionCode getCompressionCode() {
        return compressionCode;
    }

    public boolean isSuccessful() {
        return successful;
    }
}
