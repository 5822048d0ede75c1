package com.renrilin.batcher;

/**
 * Makes batches whose size is the sum of their items' own sizes, so a batcher closes them by
 * weight rather than by count.
 */
public class RelativeSizedBatchFactory<T> implements IBatchFactory<T> {
    @Override
    public IBatch<T> create(int initSize) {
        return new RelativeSizedBatch<T>();
    }
}
