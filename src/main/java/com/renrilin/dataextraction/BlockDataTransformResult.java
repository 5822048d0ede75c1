/*
 * Holds the outcome of transforming one block: the source bytes, length and checksum, the
 * transformed bytes, length and checksum, and the compression code used. Instances come only from
 * the Builder. Its build checks that the success flag is set and, for a successful result, that
 * every part is present. A failed result ignores whatever the builder held: it exposes null data
 * and checksums, and -1 for both lengths. UNSUCCESSFUL is one such failed result, shared by all
 * users.
 */
package com.renrilin.dataextraction;

import com.renrilin.backup.CompressionCode;
import com.renrilin.crypto.MD5Value;
import com.google.common.base.Preconditions;

/**
 * Collection of information related to data and it's transformed results. Use a {@link Builder} to create an
 * instance.
 */
public class BlockDataTransformResult {
    /**
     * Built once from a builder that only set successful(false), which validate accepts.
     */
    public static BlockDataTransformResult UNSUCCESSFUL = new Builder().successful(false).build();
    private final boolean successful;
    private final byte[] sourceBlockData;
    /**
     * Byte count of the source block; -1 on a failed result.
     */
    private final int sourceLength;
    private final MD5Value sourceChecksum;
    private final byte[] transformedBlockData;
    private final int transformedBlockDataLength;
    private final MD5Value transformedBlockDataChecksum;
    private final CompressionCode compressionCode;

    private BlockDataTransformResult(Builder builder) {
        this.successful = builder.successful;
        // Only a successful result copies the builder's values. The Integer lengths are unboxed
        // here, and validate has already ensured they are not null.
        if (this.successful) {
            this.sourceBlockData = builder.sourceBlockData;
            this.sourceLength = builder.sourceLength;
            this.sourceChecksum = builder.sourceChecksum;
            this.transformedBlockData = builder.transformedBlockData;
            this.transformedBlockDataLength = builder.transformedBlockDataLength;
            this.transformedBlockDataChecksum = builder.transformedBlockDataChecksum;
            this.compressionCode = builder.compressionCode;
        } else {
            // Failed results drop any partial data the builder held, so callers must check
            // isSuccessful before reading. The -1 lengths mark the missing values.
            this.sourceBlockData = null;
            this.sourceLength = -1;
            this.sourceChecksum = null;
            this.transformedBlockData = null;
            this.transformedBlockDataLength = -1;
            this.transformedBlockDataChecksum = null;
            this.compressionCode = null;
        }
    }

    /**
     * Returns the same array the builder was given, not a copy, so writes through it change this
     * result.
     */
    public byte[] getSourceBlockData() {
        return sourceBlockData;
    }

    public int getSourceLength() {
        return sourceLength;
    }

    public MD5Value getSourceChecksum() {
        return sourceChecksum;
    }

    public byte[] getTransformedBlockData() {
        return transformedBlockData;
    }

    public int getTransformedBlockDataLength() {
        return transformedBlockDataLength;
    }

    public MD5Value getTransformedBlockDataChecksum() {
        return transformedBlockDataChecksum;
    }

    public CompressionCode getCompressionCode() {
        return compressionCode;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public static class Builder {
        private byte[] sourceBlockData;
        /**
         * Boxed so validate can tell an unset length apart from a real zero.
         */
        private Integer sourceLength;
        private MD5Value sourceChecksum;
        private byte[] transformedBlockData;
        private Integer transformedBlockDataLength;
        private MD5Value transformedBlockDataChecksum;
        private CompressionCode compressionCode;
        /**
         * Boxed so build rejects a builder on which successful was never called.
         */
        private Boolean successful;

        public Builder sourceBlockData(byte[] sourceBlockData) {
            this.sourceBlockData = sourceBlockData;
            return this;
        }

        public Builder sourceLength(int sourceLength) {
            this.sourceLength = sourceLength;
            return this;
        }

        public Builder sourceChecksum(MD5Value sourceChecksum) {
            this.sourceChecksum = sourceChecksum;
            return this;
        }

        public Builder transformedBlockData(byte[] transformedBlockData) {
            this.transformedBlockData = transformedBlockData;
            return this;
        }

        public Builder transformedBlockDataLength(int transformedBlockDataLength) {
            this.transformedBlockDataLength = transformedBlockDataLength;
            return this;
        }

        public Builder transformedBlockDataChecksum(MD5Value transformedBlockDataChecksum) {
            this.transformedBlockDataChecksum = transformedBlockDataChecksum;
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

        /**
         * May be called more than once; each call validates the builder's current state and
         * creates a new result.
         */
        public BlockDataTransformResult build() {
            validate();
            return new BlockDataTransformResult(this);
        }

        private void validate() {
            // Guava's checkNotNull throws NullPointerException with the given message. So a
            // missing flag, or on success any missing part, makes build throw instead of
            // returning.
            Preconditions.checkNotNull(successful, "successful may not be null");
            // Unboxing is safe after the check above; a failed result needs nothing else.
            if (successful) {
                Preconditions.checkNotNull(sourceBlockData, "sourceBlockData may not be null");
                Preconditions.checkNotNull(sourceLength, "sourceLength may not be null");
                Preconditions.checkNotNull(sourceChecksum, "sourceChecksum may not be null");
                Preconditions.checkNotNull(transformedBlockData, "transformedBlockData may not be null");
                Preconditions.checkNotNull(transformedBlockDataLength, "transformedBlockDataLength may not be null");
                Preconditions.checkNotNull(transformedBlockDataChecksum, "transformedBlockDataChecksum may not be null");
                Preconditions.checkNotNull(compressionCode, "compressionCode may not be null");
            }
        }
    }
}
