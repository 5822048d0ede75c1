/*
 * Turns the processed output of one file into tasks queued on a peer's SendTaskHandler. Each block
 * becomes a BlockSendTask, and the file's version info becomes a FileSendTask. Both carry the
 * session's plan uid and the transaction id fixed at construction. Both handlers return SUCCESS
 * once the task is added, and any exception from building or adding a task propagates to the
 * caller.
 */
package com.renrilin.engine.v2.datapipe;

import com.renrilin.detect.IDetectionContextProvider;
import com.renrilin.engine.v2.backupsession.BackupSessionId;
import com.renrilin.engine.v2.fileprocessing.BlockData;
import com.renrilin.engine.v2.fileprocessing.FileData;
import com.renrilin.engine.v2.fileprocessing.IFileProcessingDelegate;
import com.renrilin.engine.v2.messages.BlockSendTask;
import com.renrilin.engine.v2.messages.FileSendTask;
import com.renrilin.engine.v2.messages.FileVersionInfo;
import com.renrilin.engine.v2.messages.TransportBlock;
import com.renrilin.engine.v2.messages.TransportBlockInfo;
import com.renrilin.engine.v2.messages.TransportBlockMetadata;
import com.renrilin.engine.v2.send.SendTaskHandler;
import com.renrilin.io.path.FileId;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;

class SendTaskSupplier implements IFileProcessingDelegate {
    private static final Logger log = LoggerFactory.getLogger(SendTaskSupplier.class, "V2E::");
    private final IDetectionContextProvider detectionContextProvider;
    private final BackupSessionId backupSessionId;
    private final SendTaskHandler sendTaskHandler;
    /**
     * Shared by every task this instance creates, which links the blocks and the file record of
     * one performBackup call.
     */
    private final long transactionId;

    public SendTaskSupplier(
        final IDetectionContextProvider detectionContextProvider,
        final BackupSessionId backupSessionId,
        final SendTaskHandler sendTaskHandler,
        final long transactionId) {
        this.detectionContextProvider = detectionContextProvider;
        this.backupSessionId = backupSessionId;
        this.sendTaskHandler = sendTaskHandler;
        this.transactionId = transactionId;
    }

    @Override
    public DataPipeResult handleBlockData(final BlockData blockData) {
        log.debug("Creating BlockSendTask for {}", blockData);

        // Both forms of the block are described: the source checksum and length, and the
        // transformed values, which fill the transport fields.
        final TransportBlockMetadata blockMetadata = new TransportBlockMetadata.Builder()
            .cipherCode(blockData.getCipherCode())
            .compressionCode(blockData.getCompressionCode())
            .isMetadata(blockData.isMetadata())
            .sourceChecksum(blockData.getSourceChecksum())
            .sourceLength(blockData.getSourceLength())
            .transportChecksum(blockData.getTransformedChecksum())
            .transportLength(blockData.getTransformedLength())
            .build();

        final TransportBlock transportBlock = new TransportBlock(blockMetadata,
                                                                 blockData.getTransformedBlock().array());

        // The task carries only the plan uid and transaction id from the session; the destination
        // is implied by which peer's handler receives it.
        sendTaskHandler.addTask(new BlockSendTask(backupSessionId.getPlanUid(), transactionId, transportBlock));

        return DataPipeResult.SUCCESS;
    }

    @Override
    public DataPipeResult handleFileData(final FileData fileData) {
        log.debug("Creating FileSendTask for {}", fileData);

        // metadataOnly is set to true for every file task built here.
        FileVersionInfo.Builder fileVersionInfoBuilder = new FileVersionInfo.Builder();
        // The file and parent ids are derived from the plan uid and the file path.
        // versionTimestamp is the wall-clock time when the task is created, while the file's own
        // modification time goes into sourceLastModified.
        fileVersionInfoBuilder
            .metadataOnly(true)
            .cipherCode(fileData.getCipherCode())
            .encryptedPath(fileData.getEncryptedPath())
            .fileId(FileId.getFileId(backupSessionId.getPlanUid(), fileData.getFilePath()))
            .parentFileId(FileId.getParentFileId(backupSessionId.getPlanUid(), fileData.getFilePath()))
            .fileType(fileData.getFileType())
            .sourceChecksumMD5(fileData.getLocalFile().getMd5())
            .sourceChecksumSHA256(fileData.getLocalFile().getSha256())
            .sourceBlocksChecksum(fileData.getSrcBlocksChecksum())
            .sourceLastModified(fileData.getLocalFile().getLastMod())
            .sourceLength(fileData.getLocalFile().getLength())
            .userUid(detectionContextProvider.getMyUserUid())
            .versionTimestamp(System.currentTimeMillis());

        // Metadata block info is added only when a metadata block checksum is present; otherwise
        // that field is left unset on the builder.
        if (fileData.getFileMetadataBlockChecksum().isPresent()) {
            fileVersionInfoBuilder.metadataBlockInfo(
                new TransportBlockInfo(
                    fileData.getFileMetadataBlockChecksum().get(),
                    fileData.getFileMetadataBlockLength()));
        }

        final FileVersionInfo fileVersionInfo = fileVersionInfoBuilder.build();

        // Uses the same plan uid and transaction id as the block tasks from this supplier.
        sendTaskHandler.addTask(new FileSendTask(backupSessionId.getPlanUid(), transactionId, fileVersionInfo));
        return DataPipeResult.SUCCESS;
    }
}
