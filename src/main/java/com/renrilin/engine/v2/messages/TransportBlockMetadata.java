/*
 * Immutable description of one transport block: its source and transport lengths with their MD5
 * checksums, whether it is a metadata block, and the cipher and compression codes applied.
 * Instances come only from the nested Builder, whose build() checks that every field has been set
 * before the private constructor copies them. equals and hashCode cover all seven fields, so two
 * blocks described alike compare equal and hash alike.
 */
package com.renrilin.engine.v2.messages;

import com.renrilin.backup.BackupCiphers;
import com.renrilin.backup.CompressionCode;
import com.renrilin.crypto.MD5Value;
import com.google.common.base.Preconditions;

public class TransportBlockMetadata {
	public static final int TRANSPORT_BLOCK_METADATA_SIZE = 59;
	//keep members final and the constructor private to enforce immutability
	private final int sourceLength;
	private final MD5Value sourceChecksum;
	private final int transportLength;
	private final MD5Value transportChecksum;
	private final boolean isMetadata;
	private final BackupCiphers.CipherCode cipherCode;
	private final CompressionCode compressionCode;
	
	/**
	 * Unboxes the builder's Integer and Boolean fields, which would throw a bare
	 * NullPointerException for an unset value. build() runs validate() first so that the failure
	 * names the missing field instead.
	 */
	private TransportBlockMetadata(Builder builder) {
		sourceLength = builder.sourceLength;
		sourceChecksum = builder.sourceChecksum;
		transportLength = builder.transportLength;
		transportChecksum = builder.transportChecksum;
		isMetadata = builder.isMetadata;
		cipherCode = builder.cipherCode;
		compressionCode = builder.compressionCode;
	}
	public int getSourceLength() {
		return sourceLength;
	}
	public MD5Value getSourceChecksum() {
		return sourceChecksum;
	}
	public int getTransportLength() {
		return transportLength;
	}
	public MD5Value getTransportChecksum() {
		return transportChecksum;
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
	
	/**
	 * Fields are boxed so that null means never set, which lets validate() tell an unset length
	 * apart from a real 0. Setters overwrite silently, so the last call wins.
	 */
	public static class Builder {
		private Integer sourceLength;
		private MD5Value sourceChecksum;
		private Integer transportLength;
		private MD5Value transportChecksum;
		private Boolean isMetadata;
		private BackupCiphers.CipherCode cipherCode;
		private CompressionCode compressionCode;
		
		public Builder sourceLength(int sourceLength) {
			this.sourceLength = sourceLength;
         return this;
      }

		public Builder sourceChecksum(MD5Value sourceChecksum) {
			this.sourceChecksum = sourceChecksum;
         return this;
      }

		public Builder transportLength(int transportLength) {
			this.transportLength = transportLength;
         return this;
      }

		public Builder transportChecksum(MD5Value transportChecksum) {
			this.transportChecksum = transportChecksum;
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
		 * For example, a builder given everything but compressionCode fails here with a
		 * NullPointerException reading "compressionCode may not be null", and no instance is
		 * created.
		 */
		public TransportBlockMetadata build() {
			validate();
			return new TransportBlockMetadata(this);
		}
		
		//for this simple class we will go for a self-validating/fail-fast strategy 
		//so that we validate before we construct a new object instance.
		private void validate() {
			// Checks run in field order, so when several fields are unset only the first missing
			// one is reported.
			Preconditions.checkNotNull(sourceLength, "sourceLength may not be null");
			Preconditions.checkNotNull(sourceChecksum, "sourceChecksum may not be null");
			Preconditions.checkNotNull(transportLength, "transportLength may not be null");
			Preconditions.checkNotNull(transportChecksum, "transportChecksum may not be null");
			Preconditions.checkNotNull(isMetadata, "isMetadata may not be null");
			Preconditions.checkNotNull(cipherCode, "cipherCode may not be null");
			Preconditions.checkNotNull(compressionCode, "compressionCode may not be null");
		}
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((cipherCode == null) ? 0 : cipherCode.hashCode());
		result = prime * result + ((compressionCode == null) ? 0 : compressionCode.hashCode());
		result = prime * result + (isMetadata ? 1231 : 1237);
		result = prime * result + ((sourceChecksum == null) ? 0 : sourceChecksum.hashCode());
		result = prime * result + sourceLength;
		result = prime * result + ((transportChecksum == null) ? 0 : transportChecksum.hashCode());
		result = prime * result + transportLength;
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		TransportBlockMetadata other = (TransportBlockMetadata) obj;
		// Codes are compared by reference, while checksums go through MD5Value.equals. The null
		// branches mirror hashCode and are not reached for built instances.
		if (cipherCode != other.cipherCode)
			return false;
		if (compressionCode != other.compressionCode)
			return false;
		if (isMetadata != other.isMetadata)
			return false;
		if (sourceChecksum == null) {
			if (other.sourceChecksum != null)
				return false;
		} else if (!sourceChecksum.equals(other.sourceChecksum))
			return false;
		if (sourceLength != other.sourceLength)
			return false;
		if (transportChecksum == null) {
			if (other.transportChecksum != null)
				return false;
		} else if (!transportChecksum.equals(other.transportChecksum))
			return false;
		if (transportLength != other.transportLength)
			return false;
		return true;
	}
}
