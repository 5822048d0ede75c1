package com.renrilin.backup.save;

import com.renrilin.crypto.MD5Value;

import java.nio.ByteBuffer;

/**
 * One block of backup data with what describes it: number, source length and checksums, state and
 * type bytes, and the checksum of the bytes as sent.
 */
public class BackupData {
    private final long blockNumber;
    private final int sourceLength;
    private final int sourceWeakChecksum;
    private final MD5Value sourceStrongChecksum;
    private final byte state;
    private final byte type;
    private final MD5Value backupChecksum;
    private final ByteBuffer data;
    private final int backupLength;

    public BackupData(long blockNumber, int sourceLength, int sourceWeakChecksum, MD5Value sourceStrongChecksum,
            byte state, byte type, MD5Value backupChecksum, ByteBuffer data) {
        this.blockNumber = blockNumber;
        this.sourceLength = sourceLength;
        this.sourceWeakChecksum = sourceWeakChecksum;
        this.sourceStrongChecksum = sourceStrongChecksum;
        this.state = state;
        this.type = type;
        this.backupChecksum = backupChecksum;
        this.data = data;
        this.backupLength = data.remaining();
    }

    public long getBlockNumber() {
        return blockNumber;
    }

    public int getSourceLength() {
        return sourceLength;
    }

    public int getSourceWeakChecksum() {
        return sourceWeakChecksum;
    }

    public MD5Value getSourceStrongChecksum() {
        return sourceStrongChecksum;
    }

    public byte getState() {
        return state;
    }

    public byte getType() {
        return type;
    }

    public MD5Value getBackupChecksum() {
        return backupChecksum;
    }

    /** A view of the data from its start; reading it leaves this block's data in place. */
    public ByteBuffer getDataBuffer() {
        return data.duplicate();
    }

    /** Length of the data as sent. */
    public int getBackupLength() {
        return backupLength;
    }

    @Override
    public String toString() {
        return "BackupData[blockNumber=" + blockNumber + ", sourceLength=" + sourceLength + ", backupLength="
                + backupLength + ", state=" + state + ", type=" + type + "]";
    }
}
