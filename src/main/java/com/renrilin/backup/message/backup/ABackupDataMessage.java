/*
 * Serialises one backup block and its metadata into a message body and reads it back. The body is
 * a one-byte encryption flag and a fixed 54-byte block header, which is encrypted and prefixed
 * with its encrypted length when the session has a cipher pair. The payload bytes follow.
 * putMessageHeader and fillBlockInfo write the fields in the exact order fromBytes reads them.
 * getMessageHeaderSize gives the byte count both toBytes and length rely on.
 */
package com.renrilin.backup.message.backup;

import com.renrilin.backup.message.ABackupMessage;
import com.renrilin.backup.save.BackupData;
import com.renrilin.crypto.CryptoException;
import com.renrilin.crypto.ICipherPair;
import com.renrilin.crypto.MD5Value;
import com.renrilin.io.Byte;
import com.renrilin.messaging.ISession;

import java.nio.ByteBuffer;

public abstract class ABackupDataMessage extends ABackupMessage {
	private static final long serialVersionUID = -2164702448931712286L;
	
	/**
	 * Adds to 54 bytes; the field order listed here is the order fillBlockInfo writes and
	 * fromBytes reads.
	 */
	private static final int BLOCK_DATA_SIZE = 8 + // blockNumber 
			4 + // sourceLength 
			4 + // sourceWeakChecksum 
			16 + // sourceStrongChecksum 
			1 + // state
			1 + // type 
			4 + // backupLength 
			16;// backupChecksum

	private static final int CHECKSUM_SIZE = 16;
	/**
	 * Upper bound on a payload accepted by fromBytes: 1024 × 30720 = 31,457,280 bytes.
	 */
	private static final int MAX_DATA_BYTES = 1024 * 30720;


	protected BackupData backupData;
	
	public ABackupDataMessage() {
		super();
	}
	
	public ABackupDataMessage(final BackupData backupData) {
		super();
		this.backupData = backupData;
	}

	/**
	 * A null result means the message travels unencrypted, both when writing the header and when
	 * sizing it.
	 */
	protected final ICipherPair getCipher() {
		final ISession s = getSession();
		return s != null ? s.getSessionCipherPair() : null;
	}
	
	public static int getMessageHeaderSize(final ICipherPair cipherPair) {
		// boolean to flag data is encrypted
		int messageHeaderSize = 1;
		// With a cipher the size is 1 + 4 + the cipher's output size for 54 bytes; without one it
		// is 1 + 54 = 55.
		if (cipherPair != null) {
			// length of encrypted header 
			messageHeaderSize += 4;
			// encrypted header size 
			messageHeaderSize += cipherPair.getEncryptOutputSize(BLOCK_DATA_SIZE);
		} else {
			// else add direct size of header if not encrypted
			messageHeaderSize += BLOCK_DATA_SIZE;
		}
		return messageHeaderSize;
	}

	@Override
	public long getRemoteId() {
		return 0;
	}

	public BackupData getBackupData() {
		return backupData;
	}

	@Override
	public void fromBytes(final byte[] bytes) {
		ByteBuffer inBuffer = ByteBuffer.wrap(bytes);
		fromBytes(inBuffer);
	}

	public void fromBytes(final ByteBuffer inBuffer) {
		boolean isEncrypted = Byte.toBoolean(inBuffer.get());
		ByteBuffer rawHeader;

		// get and decrypt header
		if (isEncrypted) {
			ICipherPair cipherPair = getCipher();
			// The 4-byte length written by putMessageHeader says how many ciphertext bytes precede
			// the payload.
			int encryptedHeaderLen = inBuffer.getInt();
			int decryptedHeaderLen = cipherPair.getDecryptOutputSize(encryptedHeaderLen);
			rawHeader = ByteBuffer.allocate(decryptedHeaderLen);
			// limit input buffer to header size
			int oldLimit = inBuffer.limit();
			// Narrowing the limit makes decrypt consume only the header ciphertext and leave the
			// payload unread in inBuffer.
			inBuffer.limit(inBuffer.position() + encryptedHeaderLen);

			try {
				// decrypt header
				cipherPair.decrypt(inBuffer, rawHeader);
			}
			catch (CryptoException e) {
				throw new RuntimeException(e);
			} 
			finally {
				// set input buffer limit back
				inBuffer.limit(oldLimit);
				// Restoring the limit re-exposes the payload, and flipping rawHeader makes the
				// decrypted bytes readable from the start.
				rawHeader.flip();
			}
		}
		else {
			// Unencrypted, the header is read from the same buffer, so the reads below leave
			// inBuffer positioned at the payload.
			rawHeader = inBuffer;
		}

		// read in relevant data from header
		long blockNumber = rawHeader.getLong();
		int sourceLength = rawHeader.getInt();
		int sourceWeakChecksum = rawHeader.getInt();
		byte[] sourceStrongBytes = new byte[CHECKSUM_SIZE];
		rawHeader.get(sourceStrongBytes);
		byte state = rawHeader.get();
		byte type = rawHeader.get();
		int backupLength = rawHeader.getInt();
		byte[] backupChecksum = new byte[CHECKSUM_SIZE];
		rawHeader.get(backupChecksum);

		if (backupLength > MAX_DATA_BYTES)
			throw new RuntimeException("Invalid data length! - MAX_DATA_BYTES=" + MAX_DATA_BYTES + ", backupLength=" + backupLength);

		// make sure we have all the data
		if (inBuffer.remaining() != backupLength)
			throw new RuntimeException("Did not receive the full data! - backupLength=" + backupLength + ", rem=" + inBuffer.remaining());

		// Setup backup data
		backupData = new BackupData(blockNumber, sourceLength, sourceWeakChecksum, new MD5Value(sourceStrongBytes), state, type, new MD5Value(backupChecksum), inBuffer);
	}

	@Override
	public byte[] toBytes() {
		// Sized as header plus the payload's remaining bytes, the same sum length() returns.
		byte[] bytes = new byte[getMessageHeaderSize(getCipher()) + backupData.getDataBuffer().remaining()];
		// create a byte buffer with enough room for the message header and the data.
		final ByteBuffer bb = ByteBuffer.wrap(bytes);
		putMessageHeader(bb);
		// Putting one ByteBuffer into another advances the source's position, so the data buffer's
		// remaining count drops to zero after this call.
		bb.put(backupData.getDataBuffer());
		return bytes;
	}

	protected final void putMessageHeader(final ByteBuffer b) {
		final ICipherPair cipherPair = getCipher();
		final boolean isEncrypted = cipherPair != null;
		if (isEncrypted) {
			// The header is built in its own buffer so it can be encrypted as one unit before
			// being written to b.
			ByteBuffer header = ByteBuffer.allocate(BLOCK_DATA_SIZE);
			fillBlockInfo(header);
			header.flip();
			// This size is written before the ciphertext, and fromBytes uses it both to size the
			// decrypted header and to bound the header's input.
			int encryptedSize = cipherPair.getEncryptOutputSize(header.remaining());
			b.put(Byte.fromBoolean(isEncrypted));
			b.putInt(encryptedSize);
			try {
				cipherPair.encrypt(header, b);
			}
			catch (CryptoException e) {
				throw new RuntimeException(e);
			}
		}
		else {
			b.put(Byte.fromBoolean(isEncrypted));
			fillBlockInfo(b);
		}
	}

	/**
	 * The order of these writes must match the reads in fromBytes; backupLength must equal the
	 * payload's remaining bytes, or the receiver rejects the message.
	 */
	private final void fillBlockInfo(final ByteBuffer b) {
		int backupLength = backupData.getBackupLength();
		b.putLong(backupData.getBlockNumber());
		b.putInt(backupData.getSourceLength());
		b.putInt(backupData.getSourceWeakChecksum());
		b.put(backupData.getSourceStrongChecksum().array());
		b.put(backupData.getState());
		b.put(backupData.getType());
		b.putInt(backupLength);
		b.put(backupData.getBackupChecksum().array());
	}

	@Override
	public int length() {
		// Reads the data buffer's remaining count, so the result reflects the buffer's current
		// position.
		return getMessageHeaderSize(getCipher()) + backupData.getDataBuffer().remaining();
	}

	/**
	 * Yields the simple class name, @, the hash code, then the backup data in square brackets.
	 */
	public String toString() {

		StringBuilder b = new StringBuilder();
		b.append(this.getClass().getSimpleName());
		b.append("@");
		b.append(hashCode());
		b.append("[ ");
		b.append(backupData);
		b.append("]");
		return b.toString();
	}
}
