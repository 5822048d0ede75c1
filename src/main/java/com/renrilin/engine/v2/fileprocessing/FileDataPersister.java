package com.renrilin.engine.v2.fileprocessing;

import com.renrilin.backup.manifest.Version;
import com.renrilin.engine.v2.backupsession.BackupSessionId;
import com.renrilin.engine.v2.datapipe.DataPipeResult;
import com.renrilin.engine.v2.localstorage.LocalStorageService;
import com.renrilin.io.path.FileId;

/**
 * Delegate that records sent blocks and updates the local file view with the file's local file data, then delegates to another delegate.
 *
 */
class FileDataPersister implements IFileProcessingDelegate {

	private final LocalStorageService localStorageService;

	private final IFileProcessingDelegate delegate;
	private final BackupSessionId backupSessionId;
	private final FileId fileId;
		
	public FileDataPersister(LocalStorageService localStorageService, BackupSessionId backupSessionId, FileId fileId, IFileProcessingDelegate delegate) {
		this.localStorageService = localStorageService;
		this.delegate = delegate;
		this.backupSessionId = backupSessionId;
		this.fileId = fileId;
	}
	
	/**
	 * Both handlers lock this instance, so block and file updates made through it never
	 * interleave.
	 */
	@Override
	public synchronized DataPipeResult handleBlockData(BlockData blockData) {
		// Add the source checksum to the set of transmitted blocks of in flight work.
		if (!localStorageService.inFlightWorkAddSentBlock(backupSessionId, fileId, blockData.getSourceChecksum())) {
			// A failed record stops here: the block view is not updated and the next delegate
			// never sees the block.
			return DataPipeResult.IN_FLIGHT_WORK_UNAVAILABLE;
		}
		// Store the block's source checksum in the block view; the result is ignored.
		localStorageService.blockViewInsert(backupSessionId, blockData.getSourceChecksum());
		// pass to next step in pipe
		return delegate.handleBlockData(blockData);
	}

	@Override
	public synchronized DataPipeResult handleFileData(FileData fileData) {
		// if file was deleted, remove from local file view; else insert into local file view
		if(fileData.getLocalFile().getMd5().equals(Version.DELETED)) {
			// A file is treated as deleted when its local MD5 equals Version.DELETED; it is
			// removed from the view instead of stored.
			if(!localStorageService.localFileViewRemove(fileData.getFilePath())) {
				// On failure the next delegate is not called.
				return DataPipeResult.LOCAL_FILE_UNAVAILABLE;
			}
		}
		else {
			if(!localStorageService.localFileViewPut(fileData.getFilePath(), fileData.getLocalFile())) {
				return DataPipeResult.LOCAL_FILE_UNAVAILABLE;
			}
		}
		// pass to next step in pipe
		return delegate.handleFileData(fileData);
	}

}
