/*
 * Records work items in flight per backup session and file, each value an InFlightWorkRecord that
 * accumulates checksums of sent blocks. Keys are 33 bytes, the prefix byte 11, destination guid,
 * plan uid and 16-byte file id, so all items of one session sit next to each other in key order.
 * Single items are written, read and removed through an InFlightWorkHandle, while clear seeks the
 * iterator to the session's root key and deletes items until a key of another session appears.
 */
package com.renrilin.engine.v2.localstorage.leveldb;

import com.renrilin.archive.MetadataLevelDB;
import com.renrilin.archive.RangeBoundedEntryIterator;
import com.renrilin.archive.VirtualLevelDBTable;
import com.renrilin.crypto.MD5Value;
import com.renrilin.engine.v2.backupsession.BackupSessionId;
import com.renrilin.io.path.FileId;
import com.renrilin.jna.leveldb.api.DBIterator;
import com.renrilin.protos.client.V2LocalStorage;
import com.google.common.base.Preconditions;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Stores in flight work items.
 * 
 * Key bytes: 1 FIXED_PREFIX byte, 8 bytes for destination guid, 8 bytes for planUid, 16 bytes for file id
 * 
 * Value bytes: serialized InFlightWorkRecord, including the checksums of sent blocks
 */
public class InFlightWorkVirtualTable extends VirtualLevelDBTable {
	/**
	 * Hands out raw key bytes, and its range check looks only at the prefix byte, so one scan can
	 * run from one session's items into the next.
	 */
	static class InFlightWorkIterator extends RangeBoundedEntryIterator<byte[], V2LocalStorage.InFlightWorkRecord> {

		private InFlightWorkIterator(DBIterator it) {
			super(it);
		}
		
		@Override
		protected byte[] toKey(byte[] bytes) {
			return bytes;
		}

		/**
		 * Seeks to the smallest possible key of the session, so the iterator lands on that
		 * session's first item if it has one.
		 */
		protected void seekToBackupSessionId(BackupSessionId backupSessionId) {
			byte[] backupSessionRootKey = toBackupSessionRootKey(backupSessionId);
			invalidateLastKey();
			super.seekToBytes(backupSessionRootKey);
		}
		

		@Override
		protected V2LocalStorage.InFlightWorkRecord toValue(byte[] bytes) throws InvalidProtocolBufferException {
			return InFlightWorkVirtualTable.fromRecordBytes(bytes);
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
			// Accepts any key with prefix 11, whatever session it belongs to.
			return key[0] == (byte) 11;
		}
	}
	
	// prefix byte, destination guid, plan uid and 16 byte file id
	private static final int KEY_LEN = 33;
	
	/**
	 * Input parameters for getting and finding records.
	 */
	public static class InFlightWorkHandle {
		/**
		 * Both fields together determine the key; ensureRequiredKeyFields checks them before each
		 * key is built.
		 */
		public BackupSessionId backupSessionId;
		public FileId fileId;

		public InFlightWorkHandle(BackupSessionId backupSessionId, FileId fileId) {
			this.backupSessionId = backupSessionId;
			this.fileId = fileId;
		}
	}

	protected InFlightWorkVirtualTable(MetadataLevelDB db) {
		super(db);
	}

	/**
	 * Both bounds use prefix 11 and the full KEY_LEN, filled with 0x00 for the lower bound and
	 * 0xFF for the upper.
	 */
	private static final byte[] FIRST_KEY = createBoundaryKey((byte) 0x00, KEY_LEN); 
	private static final byte[] LAST_KEY = createBoundaryKey((byte) 0xFF, KEY_LEN);
	
	private static byte[] createBoundaryKey(byte fillValue, int fillLength) {
		return createFilledWithPrefix((byte) 11, fillLength, fillValue);
	}
	
	public void putRecord(InFlightWorkHandle handle, V2LocalStorage.InFlightWorkRecord record) throws IOException {
		byte[] keyBytes = InFlightWorkVirtualTable.toKeyBytes(handle);
		byte[] recordBytes = InFlightWorkVirtualTable.toRecordBytes(record);
		getDB().put(keyBytes, recordBytes);
	}

	public void removeRecord(InFlightWorkHandle handle) throws IOException {
		byte[] keyBytes = InFlightWorkVirtualTable.toKeyBytes(handle);
		getDB().delete(keyBytes);
	}

	public V2LocalStorage.InFlightWorkRecord getRecord(InFlightWorkHandle handle) throws InvalidProtocolBufferException, IOException {
		byte[] keyBytes = InFlightWorkVirtualTable.toKeyBytes(handle);
		return fromRecordBytes(getDB().get(keyBytes));
	}
	
	/**
	 * Read, append, write back: the record must already exist, otherwise checkNotNull throws a
	 * NullPointerException. The checksum bytes are copied into a ByteString and appended after any
	 * already stored.
	 */
	public void addSentBlockChecksumToRecord(InFlightWorkHandle handle, MD5Value checksum) throws InvalidProtocolBufferException, IOException {
		V2LocalStorage.InFlightWorkRecord entry = getRecord(handle);
		Preconditions.checkNotNull(entry);
		V2LocalStorage.InFlightWorkRecord updatedEntry = entry.toBuilder().addSentBlockChecksums(ByteString.copyFrom(checksum.array())).build();
		putRecord(handle, updatedEntry);
	}

	/**
	 * Deletes only the given session's items; items of other sessions under prefix 11 are left in
	 * place because the loop returns at the first foreign key.
	 */
	public void clear(BackupSessionId backupSessionId) throws IOException {
		try (InFlightWorkIterator it = iterator()) {
			it.seekToBackupSessionId(backupSessionId);
			while (it.valid()) {
				try {
					byte[] key = it.key();
					// keys are sorted, so the first key of another session ends the range
					if (!isKeyForBackupSession(backupSessionId, key)) {
						return;
					}
					getDB().delete(key);
				} finally {
					it.next();
				}
			}
		}
	}

	/**
	 * Example: guid 1, plan 2 and a file id give 0B, the eight bytes of 1, the eight bytes of 2,
	 * then the file id bytes; the file id must be 16 bytes to fill the 33-byte buffer, and
	 * ByteBuffer throws if it is longer.
	 */
	private static byte[] toKeyBytes(InFlightWorkHandle handle) {
		ensureRequiredKeyFields(handle);
		ByteBuffer buf = ByteBuffer.allocate(KEY_LEN);
		buf.put((byte) 11);
		buf.putLong(handle.backupSessionId.getDestinationGuid().asPrimitive());
		buf.putLong(handle.backupSessionId.getPlanUid().asPrimitive());
		buf.put(handle.fileId.array());
		return buf.array();
	}
	
	/**
	 * Same first 17 bytes as toKeyBytes with the file id bytes left as zeros, which in LevelDB's
	 * bytewise order sorts at or before every key of that session.
	 */
	private static byte[] toBackupSessionRootKey(BackupSessionId backupSessionId) {
		ByteBuffer buf = ByteBuffer.allocate(KEY_LEN);
		buf.put((byte) 11);
		buf.putLong(backupSessionId.getDestinationGuid().asPrimitive());
		buf.putLong(backupSessionId.getPlanUid().asPrimitive());
		return buf.array();
	}	
	
	/**
	 * Reads the prefix byte and both longs in the order toKeyBytes wrote them, stopping at the
	 * first mismatch.
	 */
	private static boolean isKeyForBackupSession(BackupSessionId backupSessionId, byte[] key) {
		ByteBuffer buf = ByteBuffer.wrap(key);
		// first byte is prefix
		return (buf.get() == (byte) 11) && (buf.getLong() == backupSessionId.getDestinationGuid().asPrimitive())
			&& (buf.getLong() == backupSessionId.getPlanUid().asPrimitive());
	}

	private static void ensureRequiredKeyFields(InFlightWorkHandle handle) {
		Preconditions.checkNotNull(handle);
		Preconditions.checkNotNull(handle.backupSessionId.getPlanUid());
		Preconditions.checkNotNull(handle.backupSessionId.getDestinationGuid());
		Preconditions.checkNotNull(handle.fileId);
	}

	static byte[] toRecordBytes(V2LocalStorage.InFlightWorkRecord record) {
		// Rejects records without a file path with an IllegalArgumentException, so every stored
		// item names its file.
		Preconditions.checkArgument(record.hasFilePath());
		return record.toByteArray();
	}

	static V2LocalStorage.InFlightWorkRecord fromRecordBytes(byte[] recordBytes) throws InvalidProtocolBufferException  {
		if (recordBytes == null) {
			return null;
		}
		return V2LocalStorage.InFlightWorkRecord.parseFrom(recordBytes);
	}

	@Override
	protected InFlightWorkIterator iterator() {
		return new InFlightWorkIterator(getDB().iterator());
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
