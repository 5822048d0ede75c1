/*
 * Holds what the processing pipeline needs about one file: its path and type, the LocalFile
 * record, a source-blocks checksum, the encrypted path bytes, the cipher code, and an optional
 * metadata block checksum with its length. Objects come only from the nested Builder, whose
 * build() validates before the private constructor copies the fields. FileDataPersister uses
 * getLocalFile().getMd5() to choose between removing the path from the local file view and storing
 * the LocalFile under getFilePath(), then hands the object to the next delegate.
 */
package com.renrilin.engine.v2.fileprocessing;

import com.renrilin.backup.BackupCiphers;
import com.renrilin.crypto.MD5Value;
import com.renrilin.engine.v2.localstorage.LocalFile;
import com.renrilin.transport.FileType;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

/**
 * Data specific to a file
 *
 */
public class FileData {

	private final String filePath;
	private final FileType fileType;
	private final LocalFile localFile;
	
	private final MD5Value srcBlocksChecksum;
	private final byte[] encryptedPath;
	private final BackupCiphers.CipherCode cipherCode;
	
	/**
	 * Absent unless a non-null checksum was given to the builder.
	 */
	private final Optional<MD5Value> fileMetadataBlockChecksum;
	/**
	 * Stays 0 when the builder's setter is never called.
	 */
	private final int fileMetadataBlockLength;
	
	/**
	 * The builder's fileMetadataBlockLength starts at 0 and is only set from an int, so unboxing
	 * it here cannot throw.
	 */
	private FileData(Builder builder) {
		this.filePath = builder.filePath;
		this.fileType = builder.fileType;
		this.localFile = builder.localFile;
		this.srcBlocksChecksum = builder.srcBlocksChecksum;
		this.encryptedPath = builder.encryptedPath;
		this.cipherCode = builder.cipherCode;
		this.fileMetadataBlockChecksum = builder.fileMetadataBlockChecksum;
		this.fileMetadataBlockLength = builder.fileMetadataBlockLength;
	}

	public String getFilePath() {
		return filePath;
	}
	
	public LocalFile getLocalFile() {
		return localFile;
	}
		
	public MD5Value getSrcBlocksChecksum() {
		return srcBlocksChecksum;
	}

	public byte[] getEncryptedPath() {
		return encryptedPath;
	}
	
	public BackupCiphers.CipherCode getCipherCode() {
		return cipherCode;
	}

	public Optional<MD5Value> getFileMetadataBlockChecksum() {
		return fileMetadataBlockChecksum;
	}

	public int getFileMetadataBlockLength() {
		return fileMetadataBlockLength;
	}

	public FileType getFileType() {
		return fileType;
	}

	@Override
	public String toString() {
		// encryptedPath is left out, so only the plain path appears in the text.
		return "FileData [filePath=" + filePath + ", fileType=" + fileType + ", localFile=" + localFile + ", srcBlocksChecksum=" + srcBlocksChecksum + ", cipherCode=" + cipherCode
				+ ", fileMetadataBlockChecksum=" + fileMetadataBlockChecksum + ", fileMetadataBlockLength=" + fileMetadataBlockLength + "]";
	}

	public static class Builder {
		private String filePath;
		private FileType fileType;
		private LocalFile localFile;
		private MD5Value srcBlocksChecksum;
		private byte[] encryptedPath;
		private BackupCiphers.CipherCode cipherCode;
		/**
		 * Defaults let a file with no metadata block skip both setters, leaving absent and 0.
		 */
		private Optional<MD5Value> fileMetadataBlockChecksum = Optional.absent();
		private Integer fileMetadataBlockLength = 0;
		
		public Builder filePath(String filePath) {
			this.filePath = filePath;
			return this;
		}

		public Builder fileType(FileType fileType) {
			this.fileType = fileType;
			return this;
		}
		
		public Builder localFile(LocalFile localFile) {
			this.localFile = localFile;
			return this;
		}

		public Builder srcBlocksChecksum(MD5Value srcBlocksChecksum) {
			this.srcBlocksChecksum = srcBlocksChecksum;
			return this;
		}
		
		public Builder encryptedPath(byte[] encryptedPath) {
			this.encryptedPath = encryptedPath;
			return this;
		}

		public Builder cipherCode(BackupCiphers.CipherCode cipherCode) {
			this.cipherCode = cipherCode;
			return this;
		}

		public Builder fileMetadataBlockChecksum(MD5Value fileMetadataBlockChecksum) {
			// Passing null stores Optional.absent() rather than null, so a later call can clear an
			// earlier checksum.
			this.fileMetadataBlockChecksum = Optional.fromNullable(fileMetadataBlockChecksum);
			return this;
		}

		/**
		 * Used with the checksum above; nothing here checks the value against it or for being
		 * negative.
		 */
		public Builder fileMetadataBlockLength(int fileMetadataBlockLength) {
			this.fileMetadataBlockLength = fileMetadataBlockLength;
			return this;
		}

		public FileData build() {
			validate();
			return new FileData(this);
		}
		
		/**
		 * Only null is rejected, so an empty filePath passes despite the messages; failure throws
		 * NullPointerException for the first missing field.
		 */
		private void validate() {
			Preconditions.checkNotNull(filePath, "filePath may not be blank");
			Preconditions.checkNotNull(fileType, "fileType may not be blank");
			Preconditions.checkNotNull(localFile, "localFile may not be null");
			Preconditions.checkNotNull(srcBlocksChecksum, "srcBlocksChecksum may not be null");
			Preconditions.checkNotNull(encryptedPath, "encryptedPath may not be null");
			Preconditions.checkNotNull(cipherCode, "cipherCode may not be null");
			// if a file metadata block checksum is present, a file metadata block length must also be present
			if(fileMetadataBlockChecksum.isPresent()) {
				Preconditions.checkNotNull(fileMetadataBlockLength, "fileMetadataBlockLength may not be null");
			}
		}
	}
}
