/*
 * Same pooling as RecyclableDeflater, for decompression: getInstance takes a queued Inflater or
 * makes one, inflate runs until finished, and close resets and requeues it, so the instance must
 * not be used afterwards.
 */
package com.renrilin.messaging.util;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * A pooled Inflater; close() resets it and returns it to the pool.
 */
public final class RecyclableInflater implements AutoCloseable {

    private static final Queue<RecyclableInflater> POOL = new ConcurrentLinkedQueue<RecyclableInflater>();

    private final Inflater inflater = new Inflater();

    private RecyclableInflater() {
    }

    public static RecyclableInflater getInstance() {
        RecyclableInflater i = POOL.poll();
        return i != null ? i : new RecyclableInflater();
    }

    public void setInput(byte[] input, int offset, int length) {
        inflater.setInput(input, offset, length);
    }

    /**
     * Throws DataFormatException on corrupt input; close still resets the instance, so it can go
     * back to the pool.
     */
    public int inflate(byte[] output, int offset, int length) throws DataFormatException {
        return inflater.inflate(output, offset, length);
    }

    public boolean finished() {
        return inflater.finished();
    }

    @Override
    public void close() {
        inflater.reset();
        POOL.offer(this);
    }
}
