/*
 * Holds engine state entries in the metadata LevelDB under 5-byte keys: the table id byte 14
 * followed by a 4-byte data type id. The public methods read and write only the maintenance entry
 * with id 1, so through them the table holds at most one EngineStateMaintenanceRecord, which each
 * put overwrites. Records are stored as raw protobuf bytes, and iteration is not supported.
 */
package com.renrilin.engine.v2.localstorage.leveldb;

import com.renrilin.archive.AbstractLevelDBFile;
import com.renrilin.archive.MetadataLevelDB;
import com.renrilin.archive.VirtualLevelDBTable;
import com.renrilin.protos.client.V2LocalStorage;
import com.google.common.base.Preconditions;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class V2EngineStateVirtualTable extends VirtualLevelDBTable {

    /**
     * This is the only data type id in use; both maintenance methods build their key from it.
     */
    private static final int LOCAL_MAINTENANCE_IDENTIFIER = 1;
    private static final int BOUNDARY_KEY_LEN = 1 + 4; // table id byte + dataTypeId

    protected V2EngineStateVirtualTable(MetadataLevelDB levelDB) {
        super(levelDB);
    }

    private static final byte[] FIRST_KEY = createBoundaryKey((byte) 0x00, 1);
    /**
     * LAST_KEY's fill length equals BOUNDARY_KEY_LEN, which is the length of every key that
     * toKeyBytes builds.
     */
    private static final byte[] LAST_KEY = createBoundaryKey((byte) 0xFF, BOUNDARY_KEY_LEN);

    private static byte[] createBoundaryKey(byte fillValue, int fillLength) {
        return createFilledWithPrefix((byte) 14, fillLength, fillValue);
    }

    /** Retrieves a locally stored maintenance record by virtue of fixed local identifier */
    public V2LocalStorage.EngineStateMaintenanceRecord getMaintenanceRecord() throws InvalidProtocolBufferException, IOException {
        byte[] key = toKeyBytes(LOCAL_MAINTENANCE_IDENTIFIER);
        // A missing entry yields null rather than an empty record.
        return fromMaintenanceRecordBytes(getDB().get(key));
    }

    /** Stores the provided maintenance record locally by virtue of fixed local identifier. */
    public void putMaintenanceRecord(V2LocalStorage.EngineStateMaintenanceRecord record) throws IOException {
        byte[] key = toKeyBytes(LOCAL_MAINTENANCE_IDENTIFIER);
        byte[] value = toMaintenanceRecordBytes(record);
        // A LevelDB put replaces any earlier value under the same key, so only the latest
        // maintenance record survives.
        getDB().put(key, value);
    }

    static byte[] toKeyBytes(int entryIdentifier) {
        // putInt is big-endian, so id 1 becomes the key 14, 0, 0, 0, 1. A negative id is written
        // in its two's-complement form.
        final ByteBuffer buf = ByteBuffer.allocate(BOUNDARY_KEY_LEN);
        buf.put((byte) 14);
        buf.putInt(entryIdentifier);
        return buf.array();
    }

    static byte[] toMaintenanceRecordBytes(V2LocalStorage.EngineStateMaintenanceRecord record) {
        // A null record fails with NullPointerException before anything is written.
        Preconditions.checkNotNull(record);
        return record.toByteArray();
    }

    static V2LocalStorage.EngineStateMaintenanceRecord fromMaintenanceRecordBytes(byte[] recordBytes) throws InvalidProtocolBufferException {
        if (recordBytes == null) {
            return null;
        }
        return V2LocalStorage.EngineStateMaintenanceRecord.parseFrom(recordBytes);
    }

    @Override
    protected AbstractLevelDBFile.EntryIterator<?, ?> iterator() {
        // Engine state is reached only by its fixed key, and any attempt to iterate throws
        // UnsupportedOperationException.
        throw new UnsupportedOperationException();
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

}
