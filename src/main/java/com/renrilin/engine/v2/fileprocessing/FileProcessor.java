package com.renrilin.engine.v2.fileprocessing;

import com.renrilin.engine.v2.backupsession.BackupSessionId;
import com.renrilin.engine.v2.dataextraction.DataExtractionService;
import com.renrilin.engine.v2.datapipe.DataPipeResult;
import com.renrilin.engine.v2.datapipe.IDataPipeDelegate;
import com.renrilin.engine.v2.fileactivity.FileActivityEvent;
import com.renrilin.engine.v2.localstorage.IFileChain;
import com.renrilin.engine.v2.localstorage.InFlightWorkItem;
import com.renrilin.engine.v2.localstorage.LocalStorageService;
import com.renrilin.io.path.FileId;
import com.renrilin.plan.PlanArchiveSpec;

import java.io.File;

/**
 * FileProcessor handles processing data for one file for a backup session.
 * It writes a placeholder file chain entry, inserts an in-flight work record, and then runs data extraction.
 *
 */
public class FileProcessor {

	private final DataExtractionService dataExtractionService;	
	private final LocalStorageService localStorageService;
			
	public FileProcessor(LocalStorageService localStorageService, DataExtractionService dataExtractionService) {
		this.localStorageService = localStorageService;
		this.dataExtractionService = dataExtractionService;
	}

	/**
	 * Process the data for the given file.
	 *
	 * @return data pipe result on success or data pipe error
	 */
	public DataPipeResult processFile(BackupSessionId backupSessionId, FileActivityEvent fileActivityEvent, PlanArchiveSpec planArchiveSpec, IFileProcessingDelegate fileProcessingDelegate, IDataPipeDelegate dataPipeDelegate) {
		// Derive fileId using the file's activity event
		FileId fileId = FileId.getFileId(backupSessionId.getPlanUid(), fileActivityEvent.getFilePath());

		// Insert the fileId with a placeholder file chain entry
		insertFileChainEntry(backupSessionId, IFileChain.TxType.PLACEHOLDER, fileId);

		// Insert in-flight work.
		DataPipeResult dataPipeResult = insertInFlightWork(backupSessionId, fileActivityEvent, fileId, dataPipeDelegate);
		// A failure from the in-flight insert or from the delegate notification skips extraction;
		// the placeholder entry written above is not removed here.
		if(!dataPipeResult.isSuccess()) {
			return dataPipeResult;
		}
		
		// Perform data extraction
		return performDataExtraction(backupSessionId, fileActivityEvent, planArchiveSpec, fileProcessingDelegate);
	}
	
	/**
	 * The result of fileChainUpdate is discarded, so its outcome does not affect the steps after
	 * it.
	 */
	private void insertFileChainEntry(BackupSessionId backupSessionId, IFileChain.TxType txType, FileId fileId) {
		localStorageService.fileChainUpdate(backupSessionId, txType, fileId);
	}

	private DataPipeResult insertInFlightWork(BackupSessionId backupSessionId, FileActivityEvent fileActivityEvent, FileId fileId, IDataPipeDelegate dataPipeDelegate) {
		// Create an in-flight work item
		InFlightWorkItem inFlightWorkItem = new InFlightWorkItem(fileId, fileActivityEvent.getFilePath());
		// Insert the in-flight work.  If fails, stop here
		if(!localStorageService.inFlightWorkInsert(backupSessionId, inFlightWorkItem)) {
			// Returns before fileLastSynced is computed, so the delegate is not told about work
			// that was never inserted.
			return DataPipeResult.IN_FLIGHT_WORK_UNAVAILABLE;
		}

		// Derive fileLastSynced from the file last modified timestamp.
		// The file may no longer exist, in which case the current time is used.
		File file = new File(fileActivityEvent.getFilePath());
		// lastModified gives milliseconds since the epoch, matching currentTimeMillis. If the file
		// disappears between exists() and lastModified(), lastModified returns 0.
		long fileLastSynced = file.exists() ? file.lastModified() : System.currentTimeMillis();
		
		// Notify delegate that the in-flight work was inserted
		return dataPipeDelegate.afterInFlightWorkInserted(backupSessionId, fileActivityEvent, fileLastSynced);
	}
				
	/**
	 * The fileId is derived again from the same plan UID and path as in processFile; both must
	 * match so sent blocks are recorded against the in-flight work inserted earlier.
	 */
	private DataPipeResult performDataExtraction(BackupSessionId backupSessionId, FileActivityEvent fileActivityEvent, PlanArchiveSpec planArchiveSpec, IFileProcessingDelegate fileProcessingDelegate) {
		// A new persister per file wraps the caller's delegate, so local storage is updated before
		// that delegate sees any data.
		FileDataPersister fileDataPersister = new FileDataPersister(localStorageService, backupSessionId, FileId.getFileId(backupSessionId.getPlanUid(), fileActivityEvent.getFilePath()), fileProcessingDelegate);
		return dataExtractionService.extract(fileActivityEvent, planArchiveSpec, fileDataPersister);
	}
}
