package com.renrilin.jna.leveldb.api;

import com.google.common.primitives.UnsignedBytes;

import java.util.Comparator;

/**
 * Settings for opening, destroying and repairing a LevelDB database. Built through
 * {@link #builder()}; an Options is never changed after build().
 */
public class Options {

    public enum CompressionType {
        NONE
    }

    /** LevelDB keeps its write buffer and open-file count inside these bounds, whatever is asked. */
    static final int MIN_WRITE_BUFFER_SIZE = 64 << 10;
    static final int MIN_MAX_OPEN_FILES = 74;

    final boolean createIfMissing;
    final boolean sync;
    final boolean paranoidChecks;
    final boolean verifyChecksums;
    final boolean readOnly;
    final CompressionType compressionType;
    final int maxOpenFiles;
    final long blockCacheSize;
    final int writeBufferSize;
    /** Null means LevelDB's own order: unsigned bytewise. */
    final Comparator<byte[]> comparator;

    private Options(Builder b) {
        this.createIfMissing = b.createIfMissing;
        this.sync = b.sync;
        this.paranoidChecks = b.paranoidChecks;
        this.verifyChecksums = b.verifyChecksums;
        this.readOnly = b.readOnly;
        this.compressionType = b.compressionType;
        this.maxOpenFiles = b.maxOpenFiles;
        this.blockCacheSize = b.blockCacheSize;
        this.writeBufferSize = b.writeBufferSize;
        this.comparator = b.comparator;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** A builder that starts from every setting of the given options. */
    public static Builder builder(Options o) {
        Builder b = new Builder();
        b.createIfMissing = o.createIfMissing;
        b.sync = o.sync;
        b.paranoidChecks = o.paranoidChecks;
        b.verifyChecksums = o.verifyChecksums;
        b.readOnly = o.readOnly;
        b.compressionType = o.compressionType;
        b.maxOpenFiles = o.maxOpenFiles;
        b.blockCacheSize = o.blockCacheSize;
        b.writeBufferSize = o.writeBufferSize;
        b.comparator = o.comparator;
        return b;
    }

    /** The order keys are kept in: the given comparator, or unsigned bytewise. */
    Comparator<byte[]> keyOrder() {
        return comparator != null ? comparator : UnsignedBytes.lexicographicalComparator();
    }

    /**
     * The engine's options. A block cache size of 0 keeps the engine's default cache, and the write
     * buffer and open-file count are raised to LevelDB's minimums.
     */
    org.iq80.leveldb.Options toEngineOptions() {
        org.iq80.leveldb.Options o = new org.iq80.leveldb.Options()
                .createIfMissing(createIfMissing && !readOnly)
                .paranoidChecks(paranoidChecks)
                .verifyChecksums(verifyChecksums)
                .compressionType(org.iq80.leveldb.CompressionType.NONE)
                .maxOpenFiles(Math.max(maxOpenFiles, MIN_MAX_OPEN_FILES))
                .writeBufferSize(Math.max(writeBufferSize, MIN_WRITE_BUFFER_SIZE));
        if (blockCacheSize > 0) {
            o.cacheSize(blockCacheSize);
        }
        if (comparator != null) {
            o.comparator(new EngineComparator(comparator));
        }
        return o;
    }

    public static class Builder {
        private boolean createIfMissing;
        private boolean sync;
        private boolean paranoidChecks;
        private boolean verifyChecksums;
        private boolean readOnly;
        private CompressionType compressionType = CompressionType.NONE;
        private int maxOpenFiles = 1000;
        private long blockCacheSize;
        private int writeBufferSize = 4 << 20;
        private Comparator<byte[]> comparator;

        public Builder createIfMissing(boolean createIfMissing) {
            this.createIfMissing = createIfMissing;
            return this;
        }

        public Builder sync(boolean sync) {
            this.sync = sync;
            return this;
        }

        public Builder paranoidChecks(boolean paranoidChecks) {
            this.paranoidChecks = paranoidChecks;
            return this;
        }

        public Builder verifyChecksums(boolean verifyChecksums) {
            this.verifyChecksums = verifyChecksums;
            return this;
        }

        public Builder readOnly(boolean readOnly) {
            this.readOnly = readOnly;
            return this;
        }

        public Builder compressionType(CompressionType compressionType) {
            this.compressionType = compressionType;
            return this;
        }

        public Builder maxOpenFiles(int maxOpenFiles) {
            this.maxOpenFiles = maxOpenFiles;
            return this;
        }

        public Builder blockCacheSize(long blockCacheSize) {
            this.blockCacheSize = blockCacheSize;
            return this;
        }

        public Builder writeBufferSize(int writeBufferSize) {
            this.writeBufferSize = writeBufferSize;
            return this;
        }

        public Builder comparator(Comparator<byte[]> comparator) {
            this.comparator = comparator;
            return this;
        }

        public Options build() {
            return new Options(this);
        }
    }

    /**
     * Hands a key comparator to the engine. The engine stores the name in the database and refuses
     * to open it later under a comparator of another name.
     */
    private static class EngineComparator implements org.iq80.leveldb.DBComparator {
        private final Comparator<byte[]> order;

        EngineComparator(Comparator<byte[]> order) {
            this.order = order;
        }

        @Override
        public String name() {
            return order instanceof org.iq80.leveldb.DBComparator
                    ? ((org.iq80.leveldb.DBComparator) order).name()
                    : order.getClass().getName();
        }

        @Override
        public int compare(byte[] a, byte[] b) {
            return order.compare(a, b);
        }

        // Keeping keys whole is always a valid separator and successor.
        @Override
        public byte[] findShortestSeparator(byte[] start, byte[] limit) {
            return start;
        }

        @Override
        public byte[] findShortSuccessor(byte[] key) {
            return key;
        }
    }
}
