/*
 * Groups the buffers of one outgoing item with its priority and discardable flags, and records at
 * construction how many bytes it held to send.
 */
package com.renrilin.nio;

/**
 * The buffers of one outgoing item (for a message: header and body), sent in order.
 */
public class DataBufferList {
    private final DataBuffer[] buffers;
    private final boolean priority;
    private final boolean discardable;
    private final int originalTotalBytes;

    public DataBufferList(DataBuffer[] buffers, boolean priority, boolean discardable) {
        this.buffers = buffers;
        this.priority = priority;
        this.discardable = discardable;
        // Counts each buffer's remaining bytes once; sending moves positions later but this total
        // stays fixed, so a 12-byte header and 100-byte body give 112.
        int total = 0;
        for (DataBuffer b : buffers) {
            total += b.getBuffer().remaining();
        }
        this.originalTotalBytes = total;
    }

    /**
     * Returns the backing array itself, so callers see and change the same buffers.
     */
    public DataBuffer[] array() {
        return buffers;
    }

    /**
     * True as soon as any buffer has bytes left; an empty array gives false.
     */
    public boolean hasRemaining() {
        for (DataBuffer b : buffers) {
            if (b.getBuffer().hasRemaining()) {
                return true;
            }
        }
        return false;
    }

    /** Bytes to send when the list was made. */
    public int getOriginalTotalBytes() {
        return originalTotalBytes;
    }

    public boolean isPriority() {
        return priority;
    }

    public boolean isDiscardable() {
        return discardable;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[bytes=" + originalTotalBytes + ", priority=" + priority
                + ", discardable=" + discardable + "]";
    }
}
