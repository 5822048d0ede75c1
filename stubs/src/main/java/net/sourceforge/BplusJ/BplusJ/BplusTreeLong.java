/*
 * Stand-in for the BplusJ library's BplusTreeLong (no registry serves it): only the members that
 * BplusTreeIndexFile calls. It maps fixed-length keys to long values in key order and keeps them
 * in the given stream: a header, then every entry, rewritten on each commit.
 */
package net.sourceforge.BplusJ.BplusJ;

import com.renrilin.utils.ByteArray;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Keeps every entry in an in-memory sorted map and touches the stream only when it is set up and
 * on commit, which rewrites the header and all entries and then truncates the file. nodeSize is
 * only carried in the header, and changes made after the last commit are lost at shutdown.
 */
public class BplusTreeLong {
    public static final byte[] HEADERPREFIX = { 'B', 'P', 'T', 'L', 1 };

    private final RandomAccessFile stream;
    private final int keyLength;
    private final int nodeSize;
    private final TreeMap<ByteArray, Long> entries;
    private boolean open = true;
    private int footPrintLimit;

    private BplusTreeLong(RandomAccessFile stream, int keyLength, int nodeSize, Comparator<ByteArray> comparator) {
        this.stream = stream;
        this.keyLength = keyLength;
        this.nodeSize = nodeSize;
        this.entries = new TreeMap<>(comparator);
    }

    public static BplusTreeLong initializeInStream(RandomAccessFile stream, int keyLength, int nodeSize,
            Comparator<ByteArray> comparator) throws IOException {
        BplusTreeLong tree = new BplusTreeLong(stream, keyLength, nodeSize, comparator);
        tree.commit();
        return tree;
    }

    public static BplusTreeLong setupFromExistingStream(RandomAccessFile stream, Comparator<ByteArray> comparator)
            throws IOException {
        stream.seek(0);
        byte[] prefix = new byte[HEADERPREFIX.length];
        stream.readFully(prefix);
        if (!ByteArray.equals(prefix, HEADERPREFIX)) {
            throw new BufferFileException("bad header prefix");
        }
        int keyLength = stream.readInt();
        int nodeSize = stream.readInt();
        int count = stream.readInt();
        if (keyLength < 0 || count < 0 || stream.length() < stream.getFilePointer() + (long) count * (keyLength + 8)) {
            throw new BplusTreeException("bad header: keyLength=" + keyLength + ", count=" + count);
        }
        BplusTreeLong tree = new BplusTreeLong(stream, keyLength, nodeSize, comparator);
        for (int i = 0; i < count; i++) {
            byte[] key = new byte[keyLength];
            stream.readFully(key);
            tree.entries.put(new ByteArray(key), stream.readLong());
        }
        return tree;
    }

    /**
     * In this stub the limit is only stored and never read; in BplusJ it bounds how many tree
     * nodes stay in memory.
     */
    public void setFootPrintLimit(int limit) {
        this.footPrintLimit = limit;
    }

    public boolean isOpen() {
        return open;
    }

    public void commit() throws IOException {
        checkOpen();
        stream.seek(0);
        stream.write(HEADERPREFIX);
        stream.writeInt(keyLength);
        stream.writeInt(nodeSize);
        stream.writeInt(entries.size());
        for (Map.Entry<ByteArray, Long> e : entries.entrySet()) {
            stream.write(e.getKey().array());
            stream.writeLong(e.getValue());
        }
        stream.setLength(stream.getFilePointer());
    }

    public void shutdown() throws IOException {
        open = false;
        stream.close();
    }

    public void set(ByteArray key, long value) {
        entries.put(checkKey(key), value);
    }

    public long get(ByteArray key) {
        Long value = entries.get(checkKey(key));
        if (value == null) {
            throw new BplusTreeKeyMissing("key not found: " + key);
        }
        return value;
    }

    public boolean containsKey(ByteArray key) {
        return entries.containsKey(checkKey(key));
    }

    public void removeKey(ByteArray key) {
        if (entries.remove(checkKey(key)) == null) {
            throw new BplusTreeKeyMissing("key not found: " + key);
        }
    }

    public ByteArray firstKey() {
        checkOpen();
        return entries.isEmpty() ? null : entries.firstKey();
    }

    public ByteArray nextKey(ByteArray afterThisKey) {
        checkOpen();
        return entries.higherKey(afterThisKey);
    }

    /** Checks every entry's key length; with correctErrors, drops the entries that fail. */
    public void recover(boolean correctErrors) {
        checkOpen();
        boolean bad = entries.keySet().removeIf(k -> correctErrors && k.length() != keyLength);
        if (bad) {
            try {
                commit();
            } catch (IOException e) {
                throw new BufferFileException("recover could not rewrite: " + e);
            }
        }
    }

    private ByteArray checkKey(ByteArray key) {
        checkOpen();
        if (key == null || key.length() != keyLength) {
            throw new BplusTreeBadKeyValue("key must be " + keyLength + " bytes: " + key);
        }
        return key;
    }

    private void checkOpen() {
        if (!open) {
            throw new BplusTreeException("tree is shut down");
        }
    }
}
