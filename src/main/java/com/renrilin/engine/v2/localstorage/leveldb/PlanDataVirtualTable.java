/*
 * Stores one PlanDataRecord per plan in the metadata LevelDB under a 9-byte key: the table id byte
 * 13 followed by the plan's 64-bit id. getRecord and putRecord convert between PlanUid and key
 * bytes, and between records and protobuf bytes. Iteration is not supported.
 */
package com.renrilin.engine.v2.localstorage.leveldb;

import com.renrilin.archive.AbstractLevelDBFile;
import com.renrilin.archive.MetadataLevelDB;
import com.renrilin.archive.VirtualLevelDBTable;
import com.renrilin.keys.PlanUid;
import com.renrilin.protos.client.V2LocalStorage;
import com.google.common.base.Preconditions;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class PlanDataVirtualTable extends VirtualLevelDBTable {

    protected PlanDataVirtualTable(MetadataLevelDB levelDB) {
        super(levelDB);
    }

    private static final int KEY_LEN = 1 + 8; // table id byte + PlanUid
    private static final byte[] FIRST_KEY = createBoundaryKey((byte) 0x00, 1);
    /**
     * LAST_KEY's fill length equals KEY_LEN, which is the length of every key that toKeyBytes
     * builds.
     */
    private static final byte[] LAST_KEY = createBoundaryKey((byte) 0xFF, KEY_LEN);

    private static byte[] createBoundaryKey(byte fillValue, int fillLength) {
        return createFilledWithPrefix((byte) 13, fillLength, fillValue);
    }

    public V2LocalStorage.PlanDataRecord getRecord(PlanUid planUid) throws InvalidProtocolBufferException, IOException {
        byte[] key = toKeyBytes(planUid);
        // An absent plan makes get return null, and fromRecordBytes passes that through as null.
        return fromRecordBytes(getDB().get(key));
    }

    public void putRecord(PlanUid planUid, V2LocalStorage.PlanDataRecord record) throws IOException {
        byte[] key = toKeyBytes(planUid);
        byte[] value = toRecordBytes(record);
        getDB().put(key, value);
    }

    static byte[] toKeyBytes(PlanUid planUid) {
        Preconditions.checkNotNull(planUid);
        // ByteBuffer writes big-endian by default, so a plan id of 1 gives the key 13, 0, 0, 0, 0,
        // 0, 0, 0, 1. The buffer ends exactly full, so array() returns all nine bytes.
        ByteBuffer buf = ByteBuffer.allocate(KEY_LEN);
        buf.put((byte) 13);
        buf.putLong(planUid.asPrimitive());
        return buf.array();
    }

    static byte[] toRecordBytes(V2LocalStorage.PlanDataRecord record) {
        // A null record fails with NullPointerException before anything is written.
        Preconditions.checkNotNull(record);
        return record.toByteArray();
    }

    static V2LocalStorage.PlanDataRecord fromRecordBytes(byte[] recordBytes) throws InvalidProtocolBufferException {
        if (recordBytes == null) {
            return null;
        }
        return V2LocalStorage.PlanDataRecord.parseFrom(recordBytes);
    }

    @Override
    protected AbstractLevelDBFile.EntryIterator<?, ?> iterator() {
        // Plan data is reached only by key, and any attempt to iterate throws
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
