/*
 * Holds one block as it moves through file processing: the source bytes, the transformed bytes,
 * the length and MD5 checksum of each, a metadata flag, and the cipher and compression codes.
 * Instances are made only through the nested Builder, whose build() runs validate() before the
 * private constructor copies the fields across. FileDataPersister reads getSourceChecksum() to
 * record the block as sent and to insert it into the block view, then passes the same object on to
 * the next delegate.
 */
package com.renrilin.engine.v2.fileprocessing;

import com.renrilin.backup.BackupCiphers;
import com.renrilin.backup.CompressionCode;
import com.renrilin.crypto.MD5Value;
import com.google.common.base.Preconditions;

import java.nio.ByteBuffer;

public class BlockData {

	// source data
	private final ByteBuffer sourceBlock;
	/**
	 * Kept apart from sourceBlock, and nothing here checks it against that buffer's limit or
	 * remaining bytes.
	 */
	private final int sourceLength;
	/**
	 * The checksum FileDataPersister records for this block; the transformed checksum is not used
	 * there.
	 */
	private final MD5Value sourceChecksum;
	
	// transformed data
	private final ByteBuffer transformedBlock;
	/**
	 * Like sourceLength, set by the caller and not derived from transformedBlock.
	 */
	private final int transformedLength;
	private final MD5Value transformedChecksum;
	
	// metadata
	private final boolean isMetadata;
	/**
	 * Carried along with the block; this class never reads or applies it or compressionCode.
	 */
	private final BackupCiphers.CipherCode cipherCode;
	private final CompressionCode compressionCode;
	
	/**
	 * Only Builder.build() reaches this, after validate(); the Integer and Boolean builder fields
	 * unbox here, which would throw if any were unset.
	 */
	private BlockData(Builder builder) {
		this.sourceBlock = builder.sourceBlock;
		this.sourceLength = builder.sourceLength;
		this.sourceChecksum = builder.sourceChecksum;
		this.transformedBlock = builder.transformedBlock;
		this.transformedLength = builder.transformedLength;
		this.transformedChecksum = builder.transformedChecksum;
		this.isMetadata = builder.isMetadata;
		this.cipherCode = builder.cipherCode;
		this.compressionCode = builder.compressionCode;
	}

	public ByteBuffer getSourceBlock() {
		return sourceBlock;
	}

	public int getSourceLength() {
		return sourceLength;
	}

	public MD5Value getSourceChecksum() {
		return sourceChecksum;
	}

	public ByteBuffer getTransformedBlock() {
		return transformedBlock;
	}

	public int getTransformedLength() {
		return transformedLength;
	}

	public MD5Value getTransformedChecksum() {
		return transformedChecksum;
	}

	public boolean isMetadata() {
		return isMetadata;
	}

	public BackupCiphers.CipherCode getCipherCode() {
		return cipherCode;
	}	
	
	public CompressionCode getCompressionCode() {
		return compressionCode;
	}

	@Override
	public String toString() {
		// Prints lengths and checksums but neither ByteBuffer, so logging a block never dumps its
		// bytes.
		return "BlockData [sourceLength=" + sourceLength + ", sourceChecksum=" + sourceChecksum + ", transformedLength=" + transformedLength + ", transformedChecksum=" + transformedChecksum
				+ ", isMetadata=" + isMetadata + ", cipherCode=" + cipherCode + ", compressionCode=" + compressionCode + "]";
	}
	
	public static class Builder {
		private ByteBuffer sourceBlock;
		/**
		 * Boxed so that null means the setter was never called; setting 0 counts as set and passes
		 * validation.
		 */
		private Integer sourceLength;
		private MD5Value sourceChecksum;
		private ByteBuffer transformedBlock;
		private Integer transformedLength;
		private MD5Value transformedChecksum;
		private Boolean isMetadata;
		private BackupCiphers.CipherCode cipherCode;
		private CompressionCode compressionCode;
		
		public Builder sourceBlock(ByteBuffer sourceBlock) {
			this.sourceBlock = sourceBlock;
			return this;
		}
		
		public Builder sourceLength(int sourceLength) {
			this.sourceLength = sourceLength;
			return this;
		}

		public Builder sourceChecksum(MD5Value sourceChecksum) {
			this.sourceChecksum = sourceChecksum;
			return this;
		}

		public Builder transformedBlock(ByteBuffer transformedBlock) {
			this.transformedBlock = transformedBlock;
			return this;
		}

		public Builder transformedLength(int transformedLength) {
			this.transformedLength = transformedLength;
			return this;
		}

		public Builder transformedChecksum(MD5Value transformedChecksum) {
			this.transformedChecksum = transformedChecksum;
			return this;
		}

		public Builder isMetadata(boolean isMetadata) {
			this.isMetadata = isMetadata;
			return this;
		}

		public Builder cipherCode(BackupCiphers.CipherCode cipherCode) {
			this.cipherCode = cipherCode;
			return this;
		}
		
		public Builder compressionCode(CompressionCode compressionCode) {
			this.compressionCode = compressionCode;
			return this;
		}
		
		/**
		 * validate() must come first, so a half-filled builder throws before any BlockData exists.
		 */
		public BlockData build() {
			validate();
			return new BlockData(this);
		}
		
		/**
		 * Throws NullPointerException carrying the message for the first unset field in this
		 * order; only presence is checked, so negative lengths or empty buffers pass.
		 */
		private void validate() {
			Preconditions.checkNotNull(sourceBlock, "sourceBlock may not be null");
			Preconditions.checkNotNull(sourceLength, "sourceLength may not be null");
			Preconditions.checkNotNull(sourceChecksum, "sourceChecksum may not be null");
			Preconditions.checkNotNull(transformedBlock, "transformedBlock may not be null");
			Preconditions.checkNotNull(transformedLength, "transformedLength may not be null");
			Preconditions.checkNotNull(transformedChecksum, "transformedChecksum may not be null");
			Preconditions.checkNotNull(isMetadata, "isMetadata may not be null");
			Preconditions.checkNotNull(cipherCode, "cipherCode may not be null");
			Preconditions.checkNotNull(compressionCode, "compressionCode may not be null");
		}
	}
}
