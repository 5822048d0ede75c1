package com.renrilin.backup.manifest;

import com.renrilin.crypto.MD5Value;

/**
 * A block of source data as the manifest knows it: its number, its length and its weak (rolling)
 * and strong (MD5) checksums.
 */
public class SourceBlock {
    private final long blockNumber;
    private final int sourceLength;
    private final int weakChecksum;
    private final MD5Value strongChecksum;

    public SourceBlock(long blockNumber, int sourceLength, int weakChecksum, MD5Value strongChecksum) {
        this.blockNumber = blockNumber;
        this.sourceLength = sourceLength;
        this.weakChecksum = weakChecksum;
        this.strongChecksum = strongChecksum;
    }

    public long getBlockNumber() {
        return blockNumber;
    }

    public int getSourceLength() {
        return sourceLength;
    }

    public int getWeakChecksum() {
        return weakChecksum;
    }

    public MD5Value getStrongChecksum() {
        return strongChecksum;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[blockNumber=" + blockNumber + ", sourceLength=" + sourceLength
                + ", weak=" + weakChecksum + ", strong=" + strongChecksum.asHex() + "]";
    }
}
