/*
 * Turns one file into backup data and hands it to a file processing delegate in two steps: the
 * metadata block through handleBlockData, then the file record through handleFileData. The path is
 * encrypted first, and a metadata block is built for files that exist. The checksums follow one of
 * three cases: a missing file is recorded as deleted with DELETED checksums and length 0; a
 * directory is checksummed by DataChecksummer; a regular file is streamed through a checksum
 * handle. Failures before the delegate is called return DATA_EXTRACTION_ERROR. If the metadata
 * hand-off fails, extract returns the delegate's result and no FileData is sent.
 */
package com.renrilin.engine.v2.dataextraction;

import com.renrilin.backup.BackupCiphers;
import com.renrilin.backup.manifest.Version;
import com.renrilin.backup.util.RabinFileBlockBuilder;
import com.renrilin.crypto.MD5Value;
import com.renrilin.crypto.SHA256Value;
import com.renrilin.dataextraction.BlockDataTransformResult;
import com.renrilin.dataextraction.BlockDataTransformer;
import com.renrilin.dataextraction.DataChecksumHandle;
import com.renrilin.dataextraction.DataChecksumResult;
import com.renrilin.dataextraction.DataChecksummer;
import com.renrilin.dataextraction.DataEncryptionResult;
import com.renrilin.dataextraction.DataEncryptor;
import com.renrilin.engine.v2.datapipe.DataPipeResult;
import com.renrilin.engine.v2.fileprocessing.BlockData;
import com.renrilin.engine.v2.fileprocessing.FileData;
import com.renrilin.engine.v2.fileprocessing.IFileProcessingDelegate;
import com.renrilin.engine.v2.localstorage.LocalFile;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.os.file.FileStat;
import com.renrilin.os.metadata.MetadataServices;
import com.renrilin.plan.PlanArchiveSpec;
import com.renrilin.transport.FileType;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Holds the inputs for a single file; extract reads the file system when it runs, so its result
 * reflects the file's state at that moment.
 */
public class DataExtractor {

  private static final Logger
      log =
      LoggerFactory.getLogger(DataExtractor.class, "V2E::");

  private final IFileProcessingDelegate fileProcessingListener;
  private final File file;
  private final FileType fileType;
  private final PlanArchiveSpec planArchiveSpec;

  public DataExtractor(File file, FileType fileType, PlanArchiveSpec planArchiveSpec,
      IFileProcessingDelegate fileProcessingListener) {
    this.file = file;
    this.fileType = fileType;
    this.planArchiveSpec = planArchiveSpec;
    this.fileProcessingListener = fileProcessingListener;
  }

  public DataPipeResult extract() {
    log.debug("Extracting data for {}", file);

    String filePath = file.getPath();

    // Starts as MD5Value.NULL, is not changed in this method, and goes into FileData as is.
    MD5Value srcBlocksChecksum = new MD5Value(MD5Value.NULL);

    // Get cipher code
    BackupCiphers.CipherCode cipherCode = planArchiveSpec.getCipherCode();

    // Encrypting the path first means a failure stops extraction before any file is read or any
    // delegate method is called.
    DataEncryptionResult
        pathEncryptionResult =
        DataEncryptor.encryptFilePath(file, planArchiveSpec);
    if (!pathEncryptionResult.isSuccessful()) {
      log.error("Encrypting the file's path was unsuccessful");
      return DataPipeResult.DATA_EXTRACTION_ERROR;
    }

    byte[] encryptedPath = pathEncryptionResult.getEncryptedData();

    // Create file metadata
    BlockDataTransformResult fileMetadataBlockResult = extractFileMetadataBlock(file, planArchiveSpec);

    LocalFile localFile;
    // With no file on disk, lastMod falls back to the current time. extractFileMetadataBlock has
    // already returned UNSUCCESSFUL here, so no metadata block is sent later.
    if (!file.exists()) {
      log.debug("File is deleted. file={}", file);
      localFile = new LocalFile.Builder()
          .lastMod(System.currentTimeMillis())
          .length(0)
          .fileType(fileType)
          .sha256(SHA256Value.DELETED)
          .md5(Version.DELETED)
          .build();

    } else {
      // Directories are recorded with length 0 and checksums built from the path rather than from
      // streamed content.
      if (file.isDirectory()) {
        // Calculate checksums of directory
        DataChecksumResult directoryChecksumResult = DataChecksummer.sourceFileChecksumForDirectory(filePath, planArchiveSpec);
        if (!directoryChecksumResult.isSuccessful()) {
          log.error("Getting source file checksum for directory was unsuccessful");
          return DataPipeResult.DATA_EXTRACTION_ERROR;
        }

        localFile = new LocalFile.Builder()
            .lastMod(file.lastModified())
            .length(0)
            .fileType(fileType)
            .sha256(directoryChecksumResult.getSha256())
            .md5(directoryChecksumResult.getMd5())
            .build();

      } else {
        // Calculate checksums of file
        DataChecksumHandle fileChecksumHandle = DataChecksummer.newDataChecksumHandle();

        // try-with-resources closes the stream both after a normal end and when an IOException
        // aborts the read.
        try (BufferedInputStream fileReader = new BufferedInputStream(new FileInputStream(file))) {
          // The buffer size only sets the chunk size of each read. The checksum covers every byte
          // because each push passes bytesRead; a final short read of, say, 100 bytes pushes just
          // those 100.
          byte bytes[] = new byte[RabinFileBlockBuilder.MIN_BLOCK_SIZE];
          int offset = 0;
          int bytesRead = -1;
          // The loop ends when read returns -1 at end of file; an empty file pushes nothing before
          // digest.
          while ((bytesRead = fileReader.read(bytes, offset, bytes.length)) != -1) {
            fileChecksumHandle.push(bytes, bytesRead);
          }
        } catch (IOException e) {
          log.error("Failed to extract data from file={}", file, e);
          return DataPipeResult.DATA_EXTRACTION_ERROR;
        }

        DataChecksumResult fileChecksumResult = fileChecksumHandle.digest(planArchiveSpec);
        if (!fileChecksumResult.isSuccessful()) {
          log.error("Digesting file checksum result was unsuccessful");
          return DataPipeResult.DATA_EXTRACTION_ERROR;
        }

        localFile = new LocalFile.Builder()
            .lastMod(file.lastModified())
            .length(file.length())
            .fileType(file.isDirectory() ? FileType.DIR : FileType.FILE)
            .sha256(fileChecksumResult.getSha256())
            .md5(fileChecksumResult.getMd5())
            .build();
      }
    }

    // A failed metadata transform, such as for a deleted file or a metadata IOException, is
    // skipped without error, and FileData is still sent without the metadata checksum and length.
    if (fileMetadataBlockResult.isSuccessful()) {
      // Send file metadata block data
      BlockData
          fileMetadataBlockInfo =
          new BlockData.Builder()
              .sourceBlock(ByteBuffer.wrap(fileMetadataBlockResult.getSourceBlockData()))
              .sourceChecksum(fileMetadataBlockResult.getSourceChecksum())
              .sourceLength(fileMetadataBlockResult.getSourceLength())
              .transformedBlock(ByteBuffer.wrap(fileMetadataBlockResult.getTransformedBlockData()))
              .transformedLength(fileMetadataBlockResult.getTransformedBlockDataLength())
              .transformedChecksum(fileMetadataBlockResult.getTransformedBlockDataChecksum())
              .isMetadata(true)
              .cipherCode(cipherCode)
              .compressionCode(fileMetadataBlockResult.getCompressionCode())
              .build();
      DataPipeResult result = fileProcessingListener.handleBlockData(fileMetadataBlockInfo);

      // A failed hand-off ends extraction here, so handleFileData is never called for this file.
      if (!result.isSuccess()) {
        return result;
      }
    }

    // Send file data
    FileData.Builder
        fileDataBuilder =
        new FileData.Builder()
            .filePath(filePath)
            .fileType(FileType.fromByte(FileStat.getFileType(file)))
            .cipherCode(cipherCode)
            .encryptedPath(encryptedPath)
            .localFile(localFile)
            .srcBlocksChecksum(srcBlocksChecksum);

    // These fields are set only when a metadata block was built and handed off above, so FileData
    // refers only to a block the delegate has already received.
    if (fileMetadataBlockResult.isSuccessful()) {
      fileDataBuilder
          .fileMetadataBlockChecksum(fileMetadataBlockResult.getSourceChecksum())
          .fileMetadataBlockLength(fileMetadataBlockResult.getSourceLength());
    }

    FileData fileData = fileDataBuilder.build();

    // The delegate's answer for the file record becomes the result of the whole extraction.
    return fileProcessingListener.handleFileData(fileData);
  }

  /**
   * Reports failure as UNSUCCESSFUL instead of throwing: for a missing file, or when reading
   * metadata throws IOException; otherwise it returns whatever the transform produces.
   */
  private static BlockDataTransformResult extractFileMetadataBlock(File file, PlanArchiveSpec planArchiveSpec) {
    if (!file.exists()) {
      return BlockDataTransformResult.UNSUCCESSFUL;
    }

    byte[] fileMetadataBlock;
    try {
      fileMetadataBlock = MetadataServices.getInstance().getMetadataBytes(file);
    } catch (IOException e) {
      log.error("Failed to get metadata for file={}", file, e);
      return BlockDataTransformResult.UNSUCCESSFUL;
    }

    return BlockDataTransformer.transform(fileMetadataBlock, planArchiveSpec);
  }

}
