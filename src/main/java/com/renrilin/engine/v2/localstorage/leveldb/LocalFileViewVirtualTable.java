/*
 * Stores LocalFileRecord protobufs in the shared metadata LevelDB under keys made of the table id
 * byte 10 followed by the path's encoded bytes, and offers get, put, remove, clear and a
 * range-bounded iterator over them. Every record goes through ensureRecordFields on both write and
 * read, so a record lacking any of the five required fields is rejected with
 * IllegalArgumentException in either direction. FIRST_KEY and LAST_KEY mark the table's key range
 * for the base class and the iterator, while isInRange tests only the prefix byte.
 */
package com.renrilin.engine.v2.localstorage.leveldb;

import com.renrilin.archive.MetadataLevelDB;
import com.renrilin.archive.RangeBoundedEntryIterator;
import com.renrilin.archive.VirtualLevelDBTable;
import com.renrilin.jna.leveldb.api.DBIterator;
import com.renrilin.protos.client.V2LocalStorage;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

import org.apache.commons.lang.StringUtils;

public class LocalFileViewVirtualTable extends VirtualLevelDBTable {

    /**
     * LAST_KEY is built with a fill length of 1025, which is this value plus one, of 0xFF bytes
     * after the table prefix.
     */
    private static final int OUTER_BOUNDARY_VAL = 1024;

    LocalFileViewVirtualTable(MetadataLevelDB levelDB) {
        super(levelDB);
    }

    private static final byte[] FIRST_KEY = createBoundaryKey((byte) 0x00, 1);
    private static final byte[] LAST_KEY = createBoundaryKey((byte) 0xFF, OUTER_BOUNDARY_VAL + 1);

    // keys of this table are prefixed with the table id byte 10
    private static byte[] createBoundaryKey(byte fillValue, int fillLength) {
        return createFilledWithPrefix((byte) 10, fillLength, fillValue);
    }

    public V2LocalStorage.LocalFileRecord getRecord(String path) throws IOException {
        // A missing key gives null rather than an exception. Present bytes are parsed and
        // field-checked, so a stored record that lacks a required field makes this call throw.
        byte[] bytes = getDB().get(toKeyBytes(path));
        if (bytes == null) {
            return null;
        }
        return fromRecordBytes(bytes);
    }

    public void putRecord(String path, V2LocalStorage.LocalFileRecord record) throws IOException {
        byte[] key = toKeyBytes(path);
        // toRecordBytes rejects an incomplete record before put runs, so a failed check leaves the
        // database unchanged.
        byte[] value = toRecordBytes(record);
        getDB().put(key, value);
    }

    public void removeRecord(String path) throws IOException {
        byte[] key = toKeyBytes(path);
        getDB().delete(key);
    }

    @Override
    protected LocalFileViewIterator iterator() {
        return new LocalFileViewIterator(getDB().iterator());
    }

    public void clear() throws IOException {
        // next() is in a finally block, so the cursor advances after each delete. A failing delete
        // still propagates and ends the loop, and try-with-resources closes the iterator in either
        // case.
        try (final LocalFileViewIterator iterator = iterator()) {
            iterator.seekToFirst();
            while (iterator.valid()) {
                try {
                    byte[] keyBytes = iterator.key();
                    getDB().delete(keyBytes);
                } finally {
                    iterator.next();
                }
            }
        }
    }

    @Override
    protected byte[] firstKey() {
        return FIRST_KEY;
    }

    @Override
    protected byte[] lastKey() {
        return LAST_KEY;
    }

    @Override
    protected void dump(OutputStream out) throws IOException {}

    @VisibleForTesting
    static V2LocalStorage.LocalFileRecord fromRecordBytes(byte[] bytes) throws InvalidProtocolBufferException {
        if (bytes == null) {
            return null;
        }
        V2LocalStorage.LocalFileRecord entry = V2LocalStorage.LocalFileRecord.parseFrom(bytes);
        ensureRecordFields(entry);
        return entry;
    }

    @VisibleForTesting
    static byte[] toRecordBytes(V2LocalStorage.LocalFileRecord entry) {
        ensureRecordFields(entry);
        return entry.toByteArray();
    }

    @VisibleForTesting
    static void ensureRecordFields(V2LocalStorage.LocalFileRecord entry) {
        // Each check throws IllegalArgumentException when its field is unset. Field values, such
        // as an empty checksum, are not examined.
        Preconditions.checkArgument(entry.hasFileType());
        Preconditions.checkArgument(entry.hasLastMod());
        Preconditions.checkArgument(entry.hasLength());
        Preconditions.checkArgument(entry.hasFileChecksumSha256());
        Preconditions.checkArgument(entry.hasFileChecksumMd5());
    }

    public static byte[] toKeyBytes(String path) {
        // Null, empty and whitespace-only paths are rejected with IllegalArgumentException. The
        // key is the prefix byte 10 followed by the path's bytes, which fromKeyBytes reverses.
        Preconditions.checkArgument(!StringUtils.isBlank(path));
        return addPrefix((byte) 10, LevelDbUtils.fromString(path));
    }

    public static String fromKeyBytes(byte[] key) {
        Preconditions.checkNotNull(key);
        // Drops the single prefix byte. The key must hold at least that byte, because copyOfRange
        // throws when the start index 1 exceeds the length.
        byte[] pathBytes = Arrays.copyOfRange(key, 1, key.length);
        return LevelDbUtils.toString(pathBytes);
    }

    /**
     * Yields raw key bytes with parsed, field-checked records, and is bounded by the same
     * FIRST_KEY and LAST_KEY as the table.
     */
    public static class LocalFileViewIterator extends RangeBoundedEntryIterator<byte[], V2LocalStorage.LocalFileRecord> {
        private LocalFileViewIterator(DBIterator iterator) {
            super(iterator);
        }

        public void seekToKey(byte[] key) {
            invalidateLastKey();
            super.seekToBytes(key);
        }

        @Override
        protected byte[] toKey(byte[] keyBytes) {
            return keyBytes;
        }

        @Override
        protected V2LocalStorage.LocalFileRecord toValue(byte[] valueBytes) throws InvalidProtocolBufferException {
            return fromRecordBytes(valueBytes);
        }

        @Override
        protected byte[] getFirstKeyInRange() {
            return FIRST_KEY;
        }

        @Override
        protected byte[] getLastKeyInRange() {
            return LAST_KEY;
        }

        @Override
        protected boolean isInRange(byte[] key) {
            // Only the first byte is tested, so any key that starts with 10 counts as in range
            // whatever its length.
            return key[0] == 10;
        }
    }
}
