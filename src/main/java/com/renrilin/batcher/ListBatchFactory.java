/*
 * Makes list batches, passing initSize to each new ListBatch.
 */
package com.renrilin.batcher;

public class ListBatchFactory<T> implements IBatchFactory<T> {
    @Override
    public IBatch<T> create(int initSize) {
        return new ListBatch<T>(initSize);
    }
}
