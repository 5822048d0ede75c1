/*
 * Holds the bytes produced by decompression, the detected compression code and a success flag.
 * Only its Builder can create one. build requires the flag and, for a success, both the data and
 * the code. A failed result keeps any partial values set before the failure.
 */
package com.renrilin.dataextraction;

import com.renrilin.backup.CompressionCode;
import com.google.common.base.Preconditions;

public class DataDecompressionResult {
    private final byte[] uncompressedData;
    private final CompressionCode compressionCode;
    private final boolean successful;

    private DataDecompressionResult(Builder builder) {
        this.uncompressedData = builder.uncompressedData;
        this.compressionCode = builder.compressionCode;
        this.successful = builder.successful;
    }

    public byte[] getUncompressedData() {
        return uncompressedData;
    }

    public CompressionCode getCompressionCode() {
        return compressionCode;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public static class Builder {
        private byte[] uncompressedData;
        private CompressionCode compressionCode;
        /**
         * Boxed so build can reject a builder on which the flag was never set.
         */
        private Boolean successful;

        public Builder uncompressedData(byte[] uncompressedData) {
            this.uncompressedData = uncompressedData;
            return this;
        }

        public Builder compressionCode(CompressionCode compressionCode) {
            this.compressionCode = compressionCode;
            return this;
        }

        public Builder successful(boolean successful) {
            this.successful = successful;
            return this;
        }

        public DataDecompressionResult build() {
            validate();
            return new DataDecompressionResult(this);
        }

        private void validate() {
            Preconditions.checkNotNull(successful, "successful may not be null");
            // A failed result skips these checks, so its getters may return null.
            if (successful) {
                Preconditions.checkNotNull(uncompressedData, "uncompressedData may not be null");
                Preconditions.checkNotNull(compressionCode, "compressionCode may not be null");
            }
        }
    }
}
