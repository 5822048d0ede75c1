package com.renrilin.archive;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Implements an abstraction of data storage capable of iterating over keys or values in a shared database. The storage
 * "table" is virtually implemented via a reserved prefix byte assigned to each key stored in this "table", which
 * allows these key-value pairs to be read as if they existed in their own contiguous "table"--however, the actual
 * implementation sorts all keys and values among all abstract "tables" assigned to the database.
 */
public abstract class VirtualLevelDBTable {

    /**
     * A shared database. open() and close() below leave it untouched.
     */
    private final MetadataLevelDB db;

    protected VirtualLevelDBTable(MetadataLevelDB db) {
        this.db = db;
    }

    public void open() throws IOException {
    }

    public void close() {
    }

    public long length() {
        // An estimate. Because the end key is excluded, an entry stored exactly at lastKey() is
        // not counted.
        return db.getApproximateSize(firstKey(), lastKey());
    }

    protected MetadataLevelDB getDB() {
        return db;
    }

    /**
     * Return the number of key-value pairs in the table. This counts all the entries by iterating over the range for
     * this table. This can take time.
     *
     * @return the number of entries in this table
     * @throws IOException if iterating over the table fails
     */
    public long size() throws IOException {
        int count = 0;
        // try-with-resources closes the iterator even if iteration throws.
        try (AbstractLevelDBFile.EntryIterator<?, ?> it = iterator()) {
            it.seekToFirst();
            while (it.valid()) {
                count++;
                it.next();
            }
        }
        return count;
    }

    protected abstract AbstractLevelDBFile.EntryIterator<?, ?> iterator();

    protected abstract byte[] firstKey();

    protected abstract byte[] lastKey();

    protected abstract void dump(OutputStream out) throws IOException;

    /**
     * Concatenates the prefix to the beginning of the given byte array, assigning a new byte array, and then copying
     * the data into it.
     *
     * @param prefix the prefix byte
     * @param bytes  bytes to copy the prefix onto
     * @return the byte array with the prefix
     */
    protected static byte[] addPrefix(byte prefix, byte[] bytes) {
        // For example, prefix 0x05 and bytes {0x0A, 0x0B} give {0x05, 0x0A, 0x0B}. An empty array
        // gives a one-byte key holding only the prefix.
        final byte[] key = new byte[bytes.length + 1];
        key[0] = prefix;
        System.arraycopy(bytes, 0, key, 1, bytes.length);
        return key;
    }

    /**
     * Allocates a new byte array that is missing the first byte, thus the prefix byte, from the given byte array. This
     * assumes that the given bytes prefix has been previously set.
     *
     * @param bytes the byte array
     * @return a new byte array containing the byte array without the first byte
     */
    protected static byte[] stripPrefix(byte[] bytes) {
        // An empty array has no prefix to remove. A one-byte array yields an empty array.
        if (bytes.length < 1) {
            throw new IllegalArgumentException("Expected at least one byte");
        }

        final byte[] key = new byte[bytes.length - 1];
        System.arraycopy(bytes, 1, key, 0, key.length);
        return key;
    }

    /**
     * Returns a new byte array sized to {@code length} and filled with the {@code fillValue}. The first byte of the
     * array is then assigned to the prefix value.
     *
     * @param prefix    prefix
     * @param length    the size of the return byte array
     * @param fillValue the value to fill the array with
     * @return the filled byte array with the prefix as its first byte
     */
    protected static byte[] createFilledWithPrefix(byte prefix, int length, byte fillValue) {
        // length must be at least 1, or the write to bytes[0] throws
        // ArrayIndexOutOfBoundsException. For example, prefix 0x02, length 4 and fill 0xFF give
        // {0x02, 0xFF, 0xFF, 0xFF}.
        final byte[] bytes = new byte[length];
        Arrays.fill(bytes, fillValue);
        bytes[0] = prefix;
        return bytes;
    }
}
