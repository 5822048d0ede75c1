package com.renrilin.backup.manifest;

import com.renrilin.crypto.MD5Value;
import com.renrilin.io.DataFileClosedException;
import com.renrilin.io.IDataFile;
import com.twmacinta.util.MD5;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Writer;
import java.util.Arrays;

/**
 * One file of block records in block-number order: a 4-byte header, then fixed-size records
 * (block number, source length, weak checksum, strong checksum, removed flag, keep level).
 * Removed records keep their slot and are skipped by the lookups.
 */
public class SourceBlockManifest implements IDataFile {
    private static final byte[] HEADER = { 'B', 'M', 'F', 1 };
    static final int RECORD_SIZE = 8 + 4 + 4 + MD5Value.LENGTH + 1 + 1;
    private static final int REMOVED_OFFSET = 8 + 4 + 4 + MD5Value.LENGTH;

    private final File file;
    private final long numSlots;
    private RandomAccessFile raf;

    public SourceBlockManifest(String path, long numSlots) {
        this.file = new File(path);
        this.numSlots = numSlots;
    }

    @Override
    public File getPath() {
        return file;
    }

    @Override
    public IDataFile open() throws IOException {
        if (raf != null) {
            return this;
        }
        file.getParentFile().mkdirs();
        RandomAccessFile f = new RandomAccessFile(file, "rw");
        byte[] header = new byte[HEADER.length];
        if (f.length() == 0) {
            f.write(HEADER);
        } else if (f.length() < HEADER.length || f.read(header) != HEADER.length || !Arrays.equals(header, HEADER)) {
            f.close();
            throw new IOException("Not a block manifest: " + file);
        }
        raf = f;
        return this;
    }

    @Override
    public void checkOpen() throws DataFileClosedException {
        if (raf == null) {
            throw new DataFileClosedException("Block manifest is closed " + file);
        }
    }

    @Override
    public void close() {
        if (raf != null) {
            try {
                raf.close();
            } catch (IOException e) {
                // nothing left to do with a handle that fails to close
            }
            raf = null;
        }
    }

    @Override
    public void clear() throws IOException {
        truncate(0);
    }

    @Override
    public boolean delete() {
        close();
        return !file.exists() || file.delete();
    }

    @Override
    public boolean exists() {
        return file.exists();
    }

    @Override
    public long length() {
        return file.length();
    }

    @Override
    public boolean canWrite() {
        return !file.exists() || file.canWrite();
    }

    public long getNumSlots() {
        return numSlots;
    }

    public long getNumRecords() throws IOException {
        checkOpen();
        return (raf.length() - HEADER.length) / RECORD_SIZE;
    }

    /** Appends the record and returns its record number. */
    long append(BlockRecord r) throws IOException {
        long recordNum = getNumRecords();
        raf.seek(offset(recordNum));
        raf.writeLong(r.getBlockNumber());
        raf.writeInt(r.getSourceLength());
        raf.writeInt(r.getWeakChecksum());
        raf.write(r.getStrongChecksum().array());
        raf.writeBoolean(r.isRemoved());
        raf.writeByte(r.getKeep());
        return recordNum;
    }

    /** The record, removed or not. */
    public BlockRecord getBlockRecordForRecordNum(long recordNum) throws IOException {
        if (recordNum < 0 || recordNum >= getNumRecords()) {
            throw new IOException("No record " + recordNum + " in " + file);
        }
        raf.seek(offset(recordNum));
        long blockNumber = raf.readLong();
        int sourceLength = raf.readInt();
        int weak = raf.readInt();
        byte[] strong = new byte[MD5Value.LENGTH];
        raf.readFully(strong);
        boolean removed = raf.readBoolean();
        byte keep = raf.readByte();
        return new BlockRecord(blockNumber, sourceLength, weak, new MD5Value(strong), removed, keep);
    }

    /** The block at that record, or null if it was removed. */
    public SourceBlock getSourceBlockForRecordNum(long recordNum) throws IOException {
        BlockRecord r = getBlockRecordForRecordNum(recordNum);
        return r.isRemoved() ? null : r;
    }

    /** The block, or null if it is not here or was removed. */
    public SourceBlock getSourceBlock(long blockNumber) throws IOException {
        long recordNum = findRecordNumber(blockNumber);
        return recordNum < 0 ? null : getSourceBlockForRecordNum(recordNum);
    }

    /** The record number holding the block (removed or not), or -1. */
    long findRecordNumber(long blockNumber) throws IOException {
        long lo = 0;
        long hi = getNumRecords() - 1;
        while (lo <= hi) {
            long mid = (lo + hi) >>> 1;
            long n = blockNumberAt(mid);
            if (n < blockNumber) {
                lo = mid + 1;
            } else if (n > blockNumber) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        return -1;
    }

    /** How many records hold a block numbered at most blockNumber. */
    long countUpTo(long blockNumber) throws IOException {
        long lo = 0;
        long hi = getNumRecords();
        while (lo < hi) {
            long mid = (lo + hi) >>> 1;
            if (blockNumberAt(mid) <= blockNumber) {
                lo = mid + 1;
            } else {
                hi = mid;
            }
        }
        return lo;
    }

    private long blockNumberAt(long recordNum) throws IOException {
        raf.seek(offset(recordNum));
        return raf.readLong();
    }

    /** Sets the removed flag and keep level of a record. */
    void setState(long recordNum, boolean removed, byte keep) throws IOException {
        raf.seek(offset(recordNum) + REMOVED_OFFSET);
        raf.writeBoolean(removed);
        raf.writeByte(keep);
    }

    /** Number of removed records, which lookups skip. */
    public long getNumSkipped() throws IOException {
        long n = 0;
        for (long i = 0, num = getNumRecords(); i < num; i++) {
            if (getBlockRecordForRecordNum(i).isRemoved()) {
                n++;
            }
        }
        return n;
    }

    /** Keeps the first numRecords records. */
    void truncate(long numRecords) throws IOException {
        checkOpen();
        raf.setLength(offset(numRecords));
    }

    /**
     * Counts faults: a partial record at the end, block numbers out of order, and with verifyMD5 a
     * kept block without a strong checksum.
     */
    long verify(boolean verifyMD5) throws IOException {
        long bad = (raf.length() - HEADER.length) % RECORD_SIZE == 0 ? 0 : 1;
        long previous = Long.MIN_VALUE;
        for (long i = 0, num = getNumRecords(); i < num; i++) {
            BlockRecord r = getBlockRecordForRecordNum(i);
            if (r.getBlockNumber() <= previous) {
                bad++;
            }
            if (verifyMD5 && !r.isRemoved() && Arrays.equals(r.getStrongChecksum().array(), MD5Value.NULL)) {
                bad++;
            }
            previous = r.getBlockNumber();
        }
        return bad;
    }

    /** Feeds the stored records to the digest. */
    void update(MD5 md5) throws IOException {
        byte[] records = new byte[(int) (getNumRecords() * RECORD_SIZE)];
        raf.seek(HEADER.length);
        raf.readFully(records);
        md5.update(records);
    }

    void dump(Writer out) throws IOException {
        for (long i = 0, num = getNumRecords(); i < num; i++) {
            out.write(getBlockRecordForRecordNum(i) + "\n");
        }
    }

    private static long offset(long recordNum) {
        return HEADER.length + recordNum * RECORD_SIZE;
    }

    @Override
    public String toString() {
        return "SourceBlockManifest[" + file + ", numSlots=" + numSlots + "]";
    }
}
