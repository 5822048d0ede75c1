package com.renrilin.backup.manifest;

import com.renrilin.io.DataFileClosedException;
import com.renrilin.io.IDataFile;
import com.renrilin.io.ProgressControl;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.twmacinta.util.MD5;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.lang.reflect.Array;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one block manifest as a row of silos: numbered folders under path, each holding a manifest
 * of at most numSlots records (no limit when numSlots is not positive). Block numbers rise from
 * silo to silo; record numbers count across all silos in order.
 */
public class ManifestSiloManager<T extends SourceBlockManifest> implements IDataFile {
    private static final Logger log = LoggerFactory.getLogger(ManifestSiloManager.class);

    /**
     * Makes and measures the manifests of the silos.
     */
    public interface IManifestSource<T> {
        T newManifest(String path, long numSlots);

        /** The size of a manifest, or null to use the length of its file. */
        Long getManifestSize(T blockManifest) throws IOException;

        boolean isFolderValid(File folder);
    }

    /**
     * An open silo.
     */
    public class Pointer {
        public final T blockManifest;

        Pointer(T blockManifest) {
            this.blockManifest = blockManifest;
        }
    }

    /**
     * Where an overall record number lies: the silo and the number within it.
     */
    public class RecordLocator {
        public final Pointer pointer;
        public final long recordNumberInPointer;

        RecordLocator(Pointer pointer, long recordNumberInPointer) {
            this.pointer = pointer;
            this.recordNumberInPointer = recordNumberInPointer;
        }
    }

    private final File path;
    private final long numSlots;
    private final IManifestSource<T> source;
    private final List<Pointer> pointers = new ArrayList<>();
    private boolean open;
    private IBlockManifestHandler modifiedHandler;
    /** The next number getNewBlockNum hands out. */
    private long newBlockNum;

    public ManifestSiloManager(String path, long numSlots, IManifestSource<T> source) {
        this.path = new File(path);
        this.numSlots = numSlots;
        this.source = source;
    }

    @Override
    public File getPath() {
        return path;
    }

    @Override
    public synchronized IDataFile open() throws IOException {
        if (open) {
            return this;
        }
        path.mkdirs();
        for (int i = 0; source.isFolderValid(new File(path, Integer.toString(i))); i++) {
            addSilo(i);
        }
        if (pointers.isEmpty()) {
            addSilo(0);
        }
        open = true;
        resetNewBlockNumber();
        return this;
    }

    private Pointer addSilo(int index) throws IOException {
        T manifest = source.newManifest(new File(path, Integer.toString(index)).getPath(), numSlots);
        try {
            manifest.open();
        } catch (IOException e) {
            close();
            throw e;
        }
        Pointer p = new Pointer(manifest);
        pointers.add(p);
        return p;
    }

    @Override
    public void checkOpen() throws DataFileClosedException {
        if (!open) {
            throw new DataFileClosedException("Manifest is closed " + path);
        }
    }

    @Override
    public synchronized void close() {
        for (Pointer p : pointers) {
            p.blockManifest.close();
        }
        pointers.clear();
        open = false;
    }

    @Override
    public synchronized void clear() throws IOException {
        checkOpen();
        truncateRecords(getNumRecords());
    }

    /** Closes and removes every silo and the folder. */
    @Override
    public synchronized boolean delete() {
        close();
        File[] silos = path.listFiles();
        if (silos != null) {
            for (File silo : silos) {
                File[] files = silo.listFiles();
                if (files != null) {
                    for (File f : files) {
                        f.delete();
                    }
                }
                silo.delete();
            }
        }
        return !path.exists() || path.delete();
    }

    @Override
    public boolean exists() {
        return path.exists();
    }

    @Override
    public synchronized long length() {
        long length = 0;
        for (Pointer p : pointers) {
            Long size = null;
            try {
                size = source.getManifestSize(p.blockManifest);
            } catch (IOException e) {
                log.warn("Unable to get manifest size of {}", p.blockManifest, e);
            }
            length += size != null ? size : p.blockManifest.length();
        }
        return length;
    }

    @Override
    public boolean canWrite() {
        return !path.exists() || path.canWrite();
    }

    public synchronized long getNumRecords() throws IOException {
        checkOpen();
        long n = 0;
        for (Pointer p : pointers) {
            n += p.blockManifest.getNumRecords();
        }
        return n;
    }

    public long getNumSlots() {
        return numSlots;
    }

    /** Drops what is held in memory and opens the silos again from disk. */
    public synchronized void reset() throws IOException {
        close();
        open();
    }

    public void setModifiedHandler(IBlockManifestHandler modifiedHandler) {
        this.modifiedHandler = modifiedHandler;
    }

    private void modified() {
        if (modifiedHandler != null) {
            modifiedHandler.blockManifestModified();
        }
    }

    /** Records a new block under the next new block number, which it returns. */
    public synchronized long addBlockRecord(BlockRecord blockRecord) throws IOException {
        long blockNum = getNewBlockNum();
        addExistingBlockRecord(blockRecord.withBlockNumber(blockNum));
        return blockNum;
    }

    /** Records a block under its own number, which must follow the last one. */
    public synchronized void addExistingBlockRecord(BlockRecord blockRecord) throws IOException {
        checkOpen();
        if (blockRecord.getBlockNumber() <= getLastBlockNum()) {
            throw new IOException("Block " + blockRecord.getBlockNumber() + " does not follow " + getLastBlockNum());
        }
        Pointer last = pointers.get(pointers.size() - 1);
        if (numSlots > 0 && last.blockManifest.getNumRecords() >= numSlots) {
            last = addSilo(pointers.size());
        }
        last.blockManifest.append(blockRecord);
        if (newBlockNum <= blockRecord.getBlockNumber()) {
            newBlockNum = blockRecord.getBlockNumber() + 1;
        }
        modified();
    }

    public synchronized boolean removeBlockForRecordNumber(long recordNumber) throws IOException {
        RecordLocator l = findRecordNumber(recordNumber);
        return remove(l.pointer, l.recordNumberInPointer);
    }

    public synchronized boolean removeBlock(long blockNum) throws IOException {
        Pointer p = getOpenPointer(blockNum);
        return p != null && remove(p, p.blockManifest.findRecordNumber(blockNum));
    }

    /** Marks the record removed; false if it already was. */
    private boolean remove(Pointer p, long recordNum) throws IOException {
        BlockRecord r = p.blockManifest.getBlockRecordForRecordNum(recordNum);
        if (r.isRemoved()) {
            return false;
        }
        p.blockManifest.setState(recordNum, true, r.getKeep());
        modified();
        return true;
    }

    public synchronized boolean containsBlock(long blockNum) throws IOException {
        return getBlockRecord(blockNum) != null;
    }

    /** The record of the block, even if removed; null if the block was never recorded. */
    public synchronized BlockRecord getBlockRecordIndex(long blockNum) throws IOException {
        Pointer p = getOpenPointer(blockNum);
        return p == null ? null : p.blockManifest.getBlockRecordForRecordNum(p.blockManifest.findRecordNumber(blockNum));
    }

    /** The record of the block, or null if it is absent or removed. */
    public synchronized BlockRecord getBlockRecord(long blockNum) throws IOException {
        BlockRecord r = getBlockRecordIndex(blockNum);
        return r == null || r.isRemoved() ? null : r;
    }

    public synchronized BlockRecord getBlockRecordForRecordNum(long recordNum) throws IOException {
        RecordLocator l = findRecordNumber(recordNum);
        return l.pointer.blockManifest.getBlockRecordForRecordNum(l.recordNumberInPointer);
    }

    public synchronized long getNumberOfNonRemovedRecords() throws IOException {
        long n = 0;
        for (Pointer p : pointers) {
            n += p.blockManifest.getNumRecords() - p.blockManifest.getNumSkipped();
        }
        return n;
    }

    /** The number of the last recorded block, or -1 if there is none. */
    public synchronized long getLastBlockNum() throws IOException {
        checkOpen();
        for (int i = pointers.size() - 1; i >= 0; i--) {
            SourceBlockManifest m = pointers.get(i).blockManifest;
            long num = m.getNumRecords();
            if (num > 0) {
                return m.getBlockRecordForRecordNum(num - 1).getBlockNumber();
            }
        }
        return -1;
    }

    public synchronized long getNextBlockNum() throws IOException {
        return getLastBlockNum() + 1;
    }

    /** Forgets the numbers handed out but not recorded. */
    public synchronized void resetNewBlockNumber() throws IOException {
        newBlockNum = getNextBlockNum();
    }

    /** Hands out a block number no other call has had since the last reset. */
    public synchronized long getNewBlockNum() throws IOException {
        checkOpen();
        return newBlockNum++;
    }

    /** Removes the last records, and silos left empty. */
    public synchronized void truncateRecords(long numRecordsToRemove) throws IOException {
        checkOpen();
        long left = numRecordsToRemove;
        for (int i = pointers.size() - 1; i >= 0 && left > 0; i--) {
            SourceBlockManifest m = pointers.get(i).blockManifest;
            long num = m.getNumRecords();
            long cut = Math.min(left, num);
            m.truncate(num - cut);
            left -= cut;
            if (i > 0 && cut == num) {
                m.delete();
                new File(path, Integer.toString(i)).delete();
                pointers.remove(i);
            }
        }
        resetNewBlockNumber();
        modified();
    }

    /** Removes every record of a block numbered above blockNumber. */
    public synchronized void truncateAfterBlockNumber(long blockNumber) throws IOException {
        long keep = 0;
        for (Pointer p : pointers) {
            keep += p.blockManifest.countUpTo(blockNumber);
        }
        truncateRecords(getNumRecords() - keep);
    }

    /** Number of faults found; see {@link SourceBlockManifest}, plus block numbers out of order between silos. */
    public synchronized long verify(boolean verifyMD5, ProgressControl progressControl) throws IOException {
        checkOpen();
        long bad = 0;
        long previous = Long.MIN_VALUE;
        for (Pointer p : pointers) {
            SourceBlockManifest m = p.blockManifest;
            bad += m.verify(verifyMD5);
            long num = m.getNumRecords();
            if (num > 0) {
                if (m.getBlockRecordForRecordNum(0).getBlockNumber() <= previous) {
                    bad++;
                }
                previous = m.getBlockRecordForRecordNum(num - 1).getBlockNumber();
            }
        }
        return bad;
    }

    /** MD5 of all records, silo by silo. */
    public synchronized byte[] generateChecksum() throws IOException {
        checkOpen();
        MD5 md5 = new MD5();
        for (Pointer p : pointers) {
            p.blockManifest.update(md5);
        }
        return md5.getValue();
    }

    public synchronized void dumpHeader(Logger log, OutputStream out) throws IOException {
        String header = "BlockManifest[path=" + path + ", silos=" + pointers.size() + ", numSlots=" + numSlots
                + ", numRecords=" + getNumRecords() + ", lastBlockNum=" + getLastBlockNum() + "]";
        log.info(header);
        out.write((header + "\n").getBytes(StandardCharsets.UTF_8));
    }

    /** Writes every record, as text, to a file beside the silos named after the time. */
    public void dumpBMF(long timeStamp) throws IOException {
        dumpBMF(new File(path, "bmf-" + timeStamp + ".txt").getPath());
    }

    public synchronized void dumpBMF(String dumpPath) throws IOException {
        checkOpen();
        try (Writer out = new FileWriter(dumpPath)) {
            for (Pointer p : pointers) {
                p.blockManifest.dump(out);
            }
        }
    }

    /** Marks the block as needed at that reduction level. */
    public synchronized void markAsKeep(long blockNumber, byte keep) throws IOException {
        Pointer p = getOpenPointer(blockNumber);
        if (p != null) {
            long recordNum = p.blockManifest.findRecordNumber(blockNumber);
            p.blockManifest.setState(recordNum, p.blockManifest.getBlockRecordForRecordNum(recordNum).isRemoved(), keep);
        }
    }

    /** Removes the blocks last marked to keep below maxReductionLevel; returns how many. */
    public synchronized long removeReductionBlocks(byte maxReductionLevel, ProgressControl progressControl) throws IOException {
        checkOpen();
        long removed = 0;
        for (Pointer p : pointers) {
            for (long i = 0, num = p.blockManifest.getNumRecords(); i < num; i++) {
                BlockRecord r = p.blockManifest.getBlockRecordForRecordNum(i);
                if (!r.isRemoved() && r.getKeep() < maxReductionLevel && remove(p, i)) {
                    removed++;
                }
            }
        }
        return removed;
    }

    /** The silo holding the block, or null. */
    public synchronized Pointer getOpenPointer(long blockNumber) throws IOException {
        checkOpen();
        for (Pointer p : pointers) {
            if (p.blockManifest.findRecordNumber(blockNumber) >= 0) {
                return p;
            }
        }
        return null;
    }

    public void logNullPointer(String message) {
        log.debug("No silo holds the block; {}; {}", message, this);
    }

    public synchronized RecordLocator findRecordNumber(long overallRecordNum) throws IOException {
        checkOpen();
        long n = overallRecordNum;
        for (Pointer p : pointers) {
            long num = p.blockManifest.getNumRecords();
            if (n >= 0 && n < num) {
                return new RecordLocator(p, n);
            }
            n -= num;
        }
        throw new IOException("No record " + overallRecordNum + " in " + path);
    }

    @SuppressWarnings("unchecked")
    public synchronized Pointer[] getOpenCopyOfPointers() {
        return pointers.toArray((Pointer[]) Array.newInstance(Pointer.class, pointers.size()));
    }

    @Override
    public String toString() {
        return "ManifestSiloManager[" + path + ", silos=" + pointers.size() + "]";
    }
}
