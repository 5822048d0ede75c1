package com.renrilin.backup.manifest;

import com.renrilin.crypto.MD5Value;

/**
 * A source block as stored in a manifest: the block plus whether it was removed and the
 * reduction level it was last marked to keep at.
 */
public class BlockRecord extends SourceBlock {
    private final boolean removed;
    private final byte keep;

    public BlockRecord(long blockNumber, int sourceLength, int weakChecksum, MD5Value strongChecksum) {
        this(blockNumber, sourceLength, weakChecksum, strongChecksum, false, (byte) 0);
    }

    BlockRecord(long blockNumber, int sourceLength, int weakChecksum, MD5Value strongChecksum, boolean removed, byte keep) {
        super(blockNumber, sourceLength, weakChecksum, strongChecksum);
        this.removed = removed;
        this.keep = keep;
    }

    public boolean isRemoved() {
        return removed;
    }

    public byte getKeep() {
        return keep;
    }

    /** The same block under another number. */
    BlockRecord withBlockNumber(long blockNumber) {
        return new BlockRecord(blockNumber, getSourceLength(), getWeakChecksum(), getStrongChecksum(), removed, keep);
    }

    @Override
    public String toString() {
        return super.toString() + (removed ? " removed" : "") + " keep=" + keep;
    }
}
