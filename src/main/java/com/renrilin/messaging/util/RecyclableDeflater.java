/*
 * Keeps spent Deflaters in a shared lock-free queue. getInstance reuses a queued one or makes a
 * new one; the caller feeds it with setInput, finish and deflate until finished is true, and close
 * resets it and puts it back. An instance must not be touched after close, since another caller
 * may already hold it.
 */
package com.renrilin.messaging.util;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.zip.Deflater;

/**
 * A pooled Deflater; close() resets it and returns it to the pool.
 */
public final class RecyclableDeflater implements AutoCloseable {

    private static final Queue<RecyclableDeflater> POOL = new ConcurrentLinkedQueue<RecyclableDeflater>();

    private final Deflater deflater = new Deflater();

    private RecyclableDeflater() {
    }

    public static RecyclableDeflater getInstance() {
        RecyclableDeflater d = POOL.poll();
        return d != null ? d : new RecyclableDeflater();
    }

    public void setInput(byte[] input, int offset, int length) {
        deflater.setInput(input, offset, length);
    }

    public void finish() {
        deflater.finish();
    }

    public int deflate(byte[] output, int offset, int length) {
        return deflater.deflate(output, offset, length);
    }

    public boolean finished() {
        return deflater.finished();
    }

    @Override
    public void close() {
        // Reset comes before offer so the next taker starts a new stream.
        deflater.reset();
        POOL.offer(this);
    }
}
