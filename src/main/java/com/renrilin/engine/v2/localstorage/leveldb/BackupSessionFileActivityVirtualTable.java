/*
 * Holds one file activity queue for one backup session: each key is a 17-byte prefix (table state
 * byte, destination guid and plan uid) followed by the encoded file path, and each value is a
 * serialized FileActivityRecord. Put, get, remove and contains all build that key through
 * toKeyBytes, so a path maps to one entry and a second put replaces it. The iterator is bounded by
 * firstKey, lastKey and isInRange, all tied to this table's prefix, which keeps the two queue
 * tables and other sessions apart in one database.
 */
package com.renrilin.engine.v2.localstorage.leveldb;

import com.renrilin.archive.MetadataLevelDB;
import com.renrilin.archive.RangeBoundedEntryIterator;
import com.renrilin.archive.VirtualLevelDBTable;
import com.renrilin.engine.v2.backupsession.BackupSessionId;
import com.renrilin.jna.leveldb.api.DBIterator;
import com.renrilin.protos.client.V2LocalStorage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Table of key/value pairs in the following format:
 * 
 * Key: <FIXED_PREFIX><FILE_PATH> 
 * Value: serialized FileActivityRecord
 * 
 * Where:
 * 
 * FIXED_PREFIX = table state prefix byte, destination guid and plan uid (17 bytes wide)
 * FILE_PATH = encoded file path
 * 
 */
public class BackupSessionFileActivityVirtualTable extends VirtualLevelDBTable {
	/**
	 * lastKey pads the prefix with this many 0xFF bytes.
	 */
	private static final int MAX_PATH_LEN = 1024;
	private static final int FIXED_PREFIX_LEN = Byte.BYTES + Long.BYTES + Long.BYTES;
	
	private final byte[] keyPrefix;
	private final byte[] firstKey;
	private final byte[] lastKey;

	/**
	 * The state prefix byte, such as 8 or 9 from BackupSessionFileActivityQueueTableMapping, is
	 * what separates the current and future queue tables of the same session. Example: firstKey is
	 * just the 17-byte prefix, and lastKey is that prefix followed by 1024 bytes of 0xFF, 1041
	 * bytes in all.
	 */
	protected BackupSessionFileActivityVirtualTable(MetadataLevelDB db, byte tableStatePrefix, BackupSessionId backupSessionId) {
		super(db);
		this.keyPrefix = createKeyPrefix(tableStatePrefix, backupSessionId);
		this.firstKey = createBoundaryKey(keyPrefix, (byte) 0x00, keyPrefix.length);
		this.lastKey = createBoundaryKey(keyPrefix, (byte) 0xFF, FIXED_PREFIX_LEN + MAX_PATH_LEN);
	}
	
	public void putRecord(String path, V2LocalStorage.FileActivityRecord record) throws IOException {
		byte[] keyBytes = toKeyBytes(keyPrefix, path);
		byte[] recordBytes = record.toByteArray();
		getDB().put(keyBytes, recordBytes);
	}

	public V2LocalStorage.FileActivityRecord getRecord(String path) throws InvalidProtocolBufferException, IOException {
		byte[] keyBytes = toKeyBytes(keyPrefix, path);
		return fromRecordBytes(getDB().get(keyBytes));
	}
	
	public void removeRecord(String path) throws IOException {
		byte[] keyBytes = toKeyBytes(keyPrefix, path);
		getDB().delete(keyBytes);
	}

	/**
	 * Reads and parses the stored record only to test presence; true when a value exists under
	 * this table's prefix for the path.
	 */
	public boolean contains(String path) throws InvalidProtocolBufferException, IOException {
		return getRecord(path) != null;
	}	

	/**
	 * fixedPrefix must be exactly FIXED_PREFIX_LEN bytes, since the buffer is sized from that
	 * constant plus the encoded path length.
	 */
	static byte[] toKeyBytes(byte[] fixedPrefix, String path) {
		byte[] pathBytes = LevelDbUtils.fromString(path);
		ByteBuffer buf = ByteBuffer.allocate(FIXED_PREFIX_LEN + pathBytes.length);
		buf.put(fixedPrefix);
		buf.put(pathBytes);
		return buf.array();
	}

	static V2LocalStorage.FileActivityRecord fromRecordBytes(byte[] recordBytes) throws InvalidProtocolBufferException {
		if (recordBytes == null) {
			return null;
		}
		return V2LocalStorage.FileActivityRecord.parseFrom(recordBytes);
	}

	@Override
	protected BackupSessionFileActivityIterator iterator() {
		return new BackupSessionFileActivityIterator(getDB().iterator());
	}

	@Override
	protected byte[] firstKey() {
		return firstKey;
	}

	@Override
	protected byte[] lastKey() {
		return lastKey;
	}

	@Override
	protected void dump(OutputStream out) throws IOException {
		// nothing here yet
	}
	
	private static byte[] createKeyPrefix(byte tableStatePrefix, BackupSessionId backupSessionId) {
		ByteBuffer buffer = ByteBuffer.allocate(FIXED_PREFIX_LEN);
		buffer.put(tableStatePrefix);
		buffer.putLong(backupSessionId.getDestinationGuid().asPrimitive());
		buffer.putLong(backupSessionId.getPlanUid().asPrimitive());
		return buffer.array();
	}
	
	private static byte[] createBoundaryKey(byte[] fixedPrefix, byte fillValue, int length) {
		byte[] bytes = new byte[length];
		Arrays.fill(bytes, fillValue);
		System.arraycopy(fixedPrefix, 0, bytes, 0, fixedPrefix.length);
		return bytes;
	}
	
	/**
	 * Inverse of toKeyBytes: drops the first 17 bytes and decodes the rest with
	 * LevelDbUtils.toString, the counterpart of the fromString used when writing.
	 */
	static String fromKeyBytes(byte[] key) {
		byte[] pathBytes = Arrays.copyOfRange(key, FIXED_PREFIX_LEN, key.length);
		return LevelDbUtils.toString(pathBytes);
	}	

	/**
	 * An inner class, so its range checks read the enclosing table's own prefix and boundary keys.
	 */
	public class BackupSessionFileActivityIterator extends RangeBoundedEntryIterator<String, V2LocalStorage.FileActivityRecord> {

		private BackupSessionFileActivityIterator(DBIterator it) {
			super(it);
		}

		@Override
		protected String toKey(byte[] bytes) {
			return fromKeyBytes(bytes);
		}

		@Override
		protected V2LocalStorage.FileActivityRecord toValue(byte[] bytes) throws InvalidProtocolBufferException {
			return V2LocalStorage.FileActivityRecord.parseFrom(bytes);
		}

		@Override
		protected byte[] getFirstKeyInRange() {
			return BackupSessionFileActivityVirtualTable.this.firstKey;
		}

		@Override
		protected byte[] getLastKeyInRange() {
			return BackupSessionFileActivityVirtualTable.this.lastKey;
		}

		/**
		 * Compares the first 17 bytes with this table's prefix, so keys of the other queue table
		 * or of another session, which differ in the state byte or the ids, count as out of range.
		 */
		@Override
		protected boolean isInRange(byte[] key) {
			byte[] prefix = Arrays.copyOfRange(key, 0, FIXED_PREFIX_LEN);
			return Arrays.equals(BackupSessionFileActivityVirtualTable.this.keyPrefix, prefix);
		}
	}

	/**
	 * Returns the array this table uses to build every key and range check, not a copy.
	 */
	public byte[] getKeyPrefix() {
		return keyPrefix;
	}
}
