package com.renrilin.batcher;

/**
 * Makes the empty batch that a batcher fills next.
 */
public interface IBatchFactory<T> {
    IBatch<T> create(int initSize);
}
