package com.renrilin.engine.v2.fileprocessing;

import com.renrilin.engine.v2.datapipe.DataPipeResult;

/**
 * Interface used for receiving file and block data, and passing to the next step in the pipeline.
 *
 */
public interface IFileProcessingDelegate {
	/**
	 * Implementations return a failure result to stop the pipe; FileDataPersister forwards only on
	 * success.
	 */
	DataPipeResult handleBlockData(BlockData blockData);
	DataPipeResult handleFileData(FileData fileData);
}
