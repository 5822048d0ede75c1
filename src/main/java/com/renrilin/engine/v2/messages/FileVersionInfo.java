/*
 * Describes one version of a backed-up file for transport: identity, parent, type, source size and
 * times, checksums, encrypted path, cipher code and optional metadata block info. Builder collects
 * the fields, and build() validates them. It then computes versionId as an MD5 over the file id,
 * type byte, SHA-256 checksum, timestamp and metadata block checksum, and copies everything into
 * final fields. A version is deleted when both its MD5 and SHA-256 checksums equal their DELETED
 * constants, and only deleted versions may lack metadata block info.
 */
package com.renrilin.engine.v2.messages;

import com.renrilin.backup.BackupCiphers;
import com.renrilin.backup.manifest.Version;
import com.renrilin.crypto.MD5Value;
import com.renrilin.crypto.SHA256Value;
import com.renrilin.io.path.FileId;
import com.renrilin.transport.FileType;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.twmacinta.util.MD5;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import org.apache.commons.lang.StringUtils;

public class FileVersionInfo {

	/**
	 * Fixed part of the size estimate; size() adds the encrypted path length to it.
	 */
	public static final int FILE_VERSION_INFO_MINIMUM_SIZE = 182;
	private final FileId fileId;
	private final FileId parentFileId;
	private final long versionTimestamp;
	private final FileType fileType;
	private final long sourceLength;
	private final long sourceLastModified;
	private final String userUid;

	/**
	 * Never null when built through Builder, which starts it as absent; validate requires it to be
	 * present for any non-deleted version.
	 */
	private final Optional<TransportBlockInfo> metadataBlockInfo;
	private final SHA256Value sourceChecksumSHA256;
	private final MD5Value sourceChecksumMD5;
	private final MD5Value sourceBlocksChecksum;
	/**
	 * Derived, not supplied: Builder.build() always computes it from other fields, so two builds
	 * with the same inputs give the same id.
	 */
	private final MD5Value versionId;
	private final byte[] encryptedPath;
	private final BackupCiphers.CipherCode cipherCode;
	private final boolean metadataOnly;

	private FileVersionInfo(Builder builder) {
		this.fileId = builder.fileId;
		this.versionId = builder.versionId;
		this.parentFileId = builder.parentFileId;
		this.encryptedPath = builder.encryptedPath;
		this.fileType = builder.fileType;
		this.sourceLength = builder.sourceLength;
		this.sourceChecksumSHA256 = builder.sourceChecksumSHA256;
		this.sourceLastModified = builder.sourceLastModified;
		this.metadataBlockInfo = builder.metadataBlockInfo;
		this.versionTimestamp = builder.versionTimestamp;
		this.userUid = builder.userUid;
		this.sourceChecksumMD5 = builder.sourceChecksumMD5;
		this.cipherCode = builder.cipherCode;
		this.sourceBlocksChecksum = builder.sourceBlocksChecksum;
		this.metadataOnly = builder.metadataOnly;
	}

	/**
	 * Example: a 64-byte encrypted path gives 182 + 64 = 246. validate does not check
	 * encryptedPath, so it must have been set for this call to succeed.
	 */
	public int size() {
		return FILE_VERSION_INFO_MINIMUM_SIZE + this.encryptedPath.length;
	}

	public FileId getFileId() {
		return fileId;
	}

	public MD5Value getVersionId() {
		return versionId;
	}

	public FileId getParentFileId() {
		return parentFileId;
	}

	public byte[] getEncryptedPath() {
		return encryptedPath;
	}

	public FileType getFileType() {
		return fileType;
	}

	public long getSourceLength() {
		return sourceLength;
	}

	public SHA256Value getSourceChecksumSHA256() {
		return sourceChecksumSHA256;
	}

	public long getSourceLastModified() {
		return sourceLastModified;
	}

	public Optional<TransportBlockInfo> getMetadataBlockInfo() {
		return metadataBlockInfo;
	}

	public long getVersionTimestamp() {
		return versionTimestamp;
	}

	public String getUserUid() {
		return userUid;
	}

	public MD5Value getSourceChecksumMD5() {
		return sourceChecksumMD5;
	}

	public BackupCiphers.CipherCode getCipherCode() {
		return cipherCode;
	}

	public MD5Value getSourceBlocksChecksum() {
		return sourceBlocksChecksum;
	}

	public boolean getIsMetadataOnly() {
		return metadataOnly;
	}

	@Override
	public String toString() {
		return "FileVersionInfo [fileId=" + fileId + ", versionId=" + versionId + ", parentFileId=" + parentFileId + ", encryptedPath="
				+ Arrays.toString(encryptedPath) + ", fileType=" + fileType + ", sourceLength=" + sourceLength + ", sourceChecksumSHA256="
				+ sourceChecksumSHA256 + ", sourceLastModified=" + sourceLastModified + ", metadataBlockInfo=" + metadataBlockInfo
				+ ", versionTimestamp=" + versionTimestamp + ", userUid=" + userUid + ", sourceChecksumMD5=" + sourceChecksumMD5
				+ ", cipherCode=" + cipherCode + ", sourceBlocksChecksum=" + sourceBlocksChecksum + "]";
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((cipherCode == null) ? 0 : cipherCode.hashCode());
		// Arrays.hashCode hashes the path bytes by content, matching Arrays.equals in equals; the
		// array's own hashCode would use identity.
		result = prime * result + Arrays.hashCode(encryptedPath);
		result = prime * result + ((fileId == null) ? 0 : fileId.hashCode());
		result = prime * result + ((fileType == null) ? 0 : fileType.hashCode());
		result = prime * result + ((metadataBlockInfo == null) ? 0 : metadataBlockInfo.hashCode());
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false.
		result = prime * result + (metadataOnly ? 1231 : 1237);
		result = prime * result + ((parentFileId == null) ? 0 : parentFileId.hashCode());
		result = prime * result + ((sourceBlocksChecksum == null) ? 0 : sourceBlocksChecksum.hashCode());
		result = prime * result + ((sourceChecksumMD5 == null) ? 0 : sourceChecksumMD5.hashCode());
		result = prime * result + ((sourceChecksumSHA256 == null) ? 0 : sourceChecksumSHA256.hashCode());
		// Each long is folded to an int by XOR-ing its high 32 bits into its low 32 bits, as
		// Long.hashCode does.
		result = prime * result + (int) (sourceLastModified ^ (sourceLastModified >>> 32));
		result = prime * result + (int) (sourceLength ^ (sourceLength >>> 32));
		result = prime * result + ((userUid == null) ? 0 : userUid.hashCode());
		result = prime * result + ((versionId == null) ? 0 : versionId.hashCode());
		result = prime * result + (int) (versionTimestamp ^ (versionTimestamp >>> 32));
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
		FileVersionInfo other = (FileVersionInfo) obj;
		if (cipherCode != other.cipherCode)
			return false;
		// The encrypted path is compared by content, so instances holding equal bytes in different
		// arrays are equal.
		if (!Arrays.equals(encryptedPath, other.encryptedPath))
			return false;
		if (fileId == null) {
			if (other.fileId != null)
				return false;
		} else if (!fileId.equals(other.fileId))
			return false;
		if (fileType != other.fileType)
			return false;
		if (metadataBlockInfo == null) {
			if (other.metadataBlockInfo != null)
				return false;
		} else if (!metadataBlockInfo.equals(other.metadataBlockInfo))
			return false;
		if (metadataOnly != other.metadataOnly)
			return false;
		if (parentFileId == null) {
			if (other.parentFileId != null)
				return false;
		} else if (!parentFileId.equals(other.parentFileId))
			return false;
		if (sourceBlocksChecksum == null) {
			if (other.sourceBlocksChecksum != null)
				return false;
		} else if (!sourceBlocksChecksum.equals(other.sourceBlocksChecksum))
			return false;
		if (sourceChecksumMD5 == null) {
			if (other.sourceChecksumMD5 != null)
				return false;
		} else if (!sourceChecksumMD5.equals(other.sourceChecksumMD5))
			return false;
		if (sourceChecksumSHA256 == null) {
			if (other.sourceChecksumSHA256 != null)
				return false;
		} else if (!sourceChecksumSHA256.equals(other.sourceChecksumSHA256))
			return false;
		if (sourceLastModified != other.sourceLastModified)
			return false;
		if (sourceLength != other.sourceLength)
			return false;
		if (userUid == null) {
			if (other.userUid != null)
				return false;
		} else if (!userUid.equals(other.userUid))
			return false;
		if (versionId == null) {
			if (other.versionId != null)
				return false;
		} else if (!versionId.equals(other.versionId))
			return false;
		if (versionTimestamp != other.versionTimestamp)
			return false;
		return true;
	}

	public static class Builder {

		private FileId fileId;
		/**
		 * No public setter exists; build() overwrites this field through setVersionId.
		 */
		private MD5Value versionId;
		private FileId parentFileId;
		private byte[] encryptedPath;
		private FileType fileType;
		/**
		 * Boxed so that null means never set, which validate rejects; the setters take a primitive
		 * long and autobox it.
		 */
		private Long sourceLength;
		private SHA256Value sourceChecksumSHA256;
		private Long sourceLastModified;
		/**
		 * Starts absent rather than null, so build() can call isPresent() even when the setter was
		 * never used.
		 */
		private Optional<TransportBlockInfo> metadataBlockInfo = Optional.absent();
		private Long versionTimestamp;
		private String userUid;
		private MD5Value sourceChecksumMD5;
		private BackupCiphers.CipherCode cipherCode;
		private MD5Value sourceBlocksChecksum;
		private boolean metadataOnly;

		public Builder fileId(FileId fileId) {
			this.fileId = fileId;
			return this;
		}

		public Builder parentFileId(FileId parentFileId) {
			this.parentFileId = parentFileId;
			return this;
		}

		public Builder encryptedPath(byte[] encryptedPath) {
			this.encryptedPath = encryptedPath;
			return this;
		}

		public Builder fileType(FileType fileType) {
			this.fileType = fileType;
			return this;
		}

		public Builder sourceLength(long sourceLength) {
			this.sourceLength = sourceLength;
			return this;
		}

		public Builder sourceChecksumSHA256(SHA256Value sourceChecksumSHA256) {
			this.sourceChecksumSHA256 = sourceChecksumSHA256;
			return this;
		}

		public Builder sourceLastModified(long sourceLastModified) {
			this.sourceLastModified = sourceLastModified;
			return this;
		}

		public Builder metadataBlockInfo(TransportBlockInfo metadataBlockInfo) {
			// fromNullable turns a null argument into absent, so passing null clears a previously
			// set value.
			this.metadataBlockInfo = Optional.fromNullable(metadataBlockInfo);
			return this;
		}

		public Builder versionTimestamp(long versionTimestamp) {
			this.versionTimestamp = versionTimestamp;
			return this;
		}

		public Builder userUid(String userUid) {
			this.userUid = userUid;
			return this;
		}

		public Builder sourceChecksumMD5(MD5Value sourceChecksumMD5) {
			this.sourceChecksumMD5 = sourceChecksumMD5;
			return this;
		}

		public Builder cipherCode(BackupCiphers.CipherCode cipherCode) {
			this.cipherCode = cipherCode;
			return this;
		}

		public Builder sourceBlocksChecksum(MD5Value sourceBlocksChecksum) {
			this.sourceBlocksChecksum = sourceBlocksChecksum;
			return this;
		}

		public Builder metadataOnly(boolean metadataOnly) {
			this.metadataOnly = metadataOnly;
			return this;
		}

		/**
		 * Hashes its inputs in a fixed order into the MD5 that becomes versionId; changing the
		 * order, the byte encoding or the set of inputs changes every computed id. It is called
		 * only from build(), after validate, so fileId, fileType and the SHA-256 checksum are
		 * non-null here.
		 */
		private Builder setVersionId(FileId fileId, byte fileType, SHA256Value fileSourceChecksum, Long versionTimestamp,
				MD5Value metadataBlockSourceChecksum) {
			MD5 md5 = new MD5();
			md5.update(fileId);
			md5.update(fileType);
			md5.update(fileSourceChecksum);
			// validate has already rejected a null timestamp, so on the build() path this branch
			// always runs.
			if (versionTimestamp != null) {
				// timestamp is hashed as 8 little-endian bytes
				byte[] dst = new byte[8];
				// Example: a timestamp of 1 is written as 01 00 00 00 00 00 00 00; the default
				// big-endian order would put the 01 last and give a different id.
				ByteBuffer b = ByteBuffer.wrap(dst, 0, 8);
				b.order(ByteOrder.LITTLE_ENDIAN);
				b.putLong(versionTimestamp);
				md5.update(dst);
			}
			// Absent for versions without metadata block info, which validate allows only for
			// deleted versions; the hash then covers one input fewer.
			if (metadataBlockSourceChecksum != null) {
				md5.update(metadataBlockSourceChecksum);
			}
			this.versionId = new MD5Value(md5.getValue());
			return this;
		}

		/**
		 * validate runs first, so setVersionId never sees null required fields; versionId is set
		 * on this builder before the constructor copies the builder's fields.
		 */
		public FileVersionInfo build() {
			validate();
			// FileType.toByte gives the single byte that is hashed for the type; when metadata
			// block info is absent, null is passed and that input is skipped.
			setVersionId(fileId, FileType.toByte(fileType), sourceChecksumSHA256, versionTimestamp, metadataBlockInfo.isPresent()
					? metadataBlockInfo.get().getSourceBlockChecksum() : null);
			return new FileVersionInfo(this);
		}

		private void validate() {
			// checkNotNull throws NullPointerException and checkArgument throws
			// IllegalArgumentException, each with the message shown. encryptedPath and
			// metadataOnly are not checked here and may stay unset.
			Preconditions.checkNotNull(fileId, "fileId may not be null");
			Preconditions.checkNotNull(parentFileId, "parentFileId may not be null");
			Preconditions.checkNotNull(fileType, "fileType may not be null");
			Preconditions.checkNotNull(sourceLength, "sourceLength should be set");
			Preconditions.checkNotNull(sourceChecksumSHA256, "sourceChecksumSHA256 may not be null");
			Preconditions.checkNotNull(sourceLastModified, "sourceLastModified should be set");
			Preconditions.checkNotNull(versionTimestamp, "versionTimestamp should be set");
			// isBlank rejects null, empty and whitespace-only strings.
			Preconditions.checkArgument(!StringUtils.isBlank(userUid), "userUid may not be blank");
			Preconditions.checkNotNull(sourceChecksumMD5, "sourceChecksumMD5 may not be null");
			Preconditions.checkNotNull(cipherCode, "cipherCode may not be null");
			Preconditions.checkNotNull(sourceBlocksChecksum, "sourceBlocksChecksum may not be null");
			// A version counts as not deleted when either checksum differs from its DELETED
			// constant.
			if (!sourceChecksumMD5.equals(Version.DELETED) && !sourceChecksumSHA256.equals(SHA256Value.DELETED)) {
				// A non-deleted version needs metadata block info; if it is absent, Guava's
				// Optional.get throws IllegalStateException, which stops the build.
				Preconditions.checkNotNull(metadataBlockInfo.get(), "metadataBlockInfo may not be null for non-deleted versions");
			} else {
				// Reached when at least one checksum equals DELETED; both must, so a version with
				// only its MD5 set to DELETED is rejected.
				Preconditions.checkArgument(sourceChecksumMD5.equals(Version.DELETED) && sourceChecksumSHA256.equals(SHA256Value.DELETED),
						"Deleted versions must have the correct MD5 and SHA256 checksum values");
			}
		}
	}
}
