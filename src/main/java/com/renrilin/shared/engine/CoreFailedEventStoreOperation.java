package com.renrilin.shared.engine;

/**
 * One item of a batch that the store refused: its index in the batch and the error.
 */
public class CoreFailedEventStoreOperation {

	public final int itemIndex;
	public final SharedCoreException error;

	public CoreFailedEventStoreOperation(int itemIndex, SharedCoreException error) {
		this.itemIndex = itemIndex;
		this.error = error;
	}
}
