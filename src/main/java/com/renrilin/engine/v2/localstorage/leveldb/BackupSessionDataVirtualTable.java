/*
 * Stores one BackupSessionDataRecord per backup session in the metadata LevelDB, keyed by the
 * session's destination guid and plan uid under prefix byte 12. putRecord and getRecord both build
 * the key through toKeyBytes and convert values through the protobuf helpers, so a record written
 * for a session is read back with the same 17-byte key. firstKey and lastKey bound the key range
 * this table owns.
 */
package com.renrilin.engine.v2.localstorage.leveldb;

import com.renrilin.archive.AbstractLevelDBFile;
import com.renrilin.archive.MetadataLevelDB;
import com.renrilin.archive.VirtualLevelDBTable;
import com.renrilin.engine.v2.backupsession.BackupSessionId;
import com.renrilin.protos.client.V2LocalStorage;
import com.google.common.base.Preconditions;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Used to persist and retrieve BackupSessionDataRecords.
 */
public class BackupSessionDataVirtualTable extends VirtualLevelDBTable {
	/**
	 * 17 bytes: the prefix byte followed by two longs, which ByteBuffer writes big-endian by
	 * default.
	 */
	private static final int KEY_LEN = Byte.BYTES + Long.BYTES + Long.BYTES;
	private static final byte[] FIRST_KEY = createBoundaryKey((byte) 0x00, 1);
	private static final byte[] LAST_KEY = createBoundaryKey((byte) 0xFF, KEY_LEN);

	protected BackupSessionDataVirtualTable(MetadataLevelDB db) {
		super(db);
	}

	private static byte[] createBoundaryKey(byte fillValue, int fillLength) {
		return createFilledWithPrefix((byte) 12, fillLength, fillValue);
	}

	public V2LocalStorage.BackupSessionDataRecord getRecord(BackupSessionId backupSessionId) throws InvalidProtocolBufferException, IOException {
		byte[] keyBytes = toKeyBytes(backupSessionId);
		// fromRecordBytes turns a null lookup result into a null return, so a session with no
		// stored record reads as null instead of failing to parse.
		return fromRecordBytes(getDB().get(keyBytes));
	}

	public void putRecord(BackupSessionId backupSessionId, V2LocalStorage.BackupSessionDataRecord record) throws IOException {
		byte[] keyBytes = toKeyBytes(backupSessionId);
		byte[] recordBytes = toRecordBytes(record);
		getDB().put(keyBytes, recordBytes);
	}

	/**
	 * The key depends only on destination guid and plan uid, so a second putRecord for the same
	 * session overwrites the earlier record. Example: guid 1 and plan 2 give 0C, then 00 00 00 00
	 * 00 00 00 01, then 00 00 00 00 00 00 00 02.
	 */
	static byte[] toKeyBytes(BackupSessionId backupSessionId) {
		Preconditions.checkNotNull(backupSessionId);
		ByteBuffer buf = ByteBuffer.allocate(KEY_LEN);
		buf.put((byte) 12);
		buf.putLong(backupSessionId.getDestinationGuid().asPrimitive());
		buf.putLong(backupSessionId.getPlanUid().asPrimitive());
		return buf.array();
	}

	static byte[] toRecordBytes(V2LocalStorage.BackupSessionDataRecord record) {
		Preconditions.checkNotNull(record);
		return record.toByteArray();
	}

	static V2LocalStorage.BackupSessionDataRecord fromRecordBytes(byte[] recordBytes) throws InvalidProtocolBufferException {
		if (recordBytes == null) {
			return null;
		}
		return V2LocalStorage.BackupSessionDataRecord.parseFrom(recordBytes);
	}

	@Override
	protected AbstractLevelDBFile.EntryIterator<?, ?> iterator() {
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
	protected void dump(OutputStream out) throws IOException {
		// nothing here yet
	}

}
