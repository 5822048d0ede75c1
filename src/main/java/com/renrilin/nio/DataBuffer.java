package com.renrilin.nio;

import java.nio.ByteBuffer;

/**
 * A ByteBuffer ready to be read (sent), remembering its original limit so a writer may cut the
 * limit for one write and restore it.
 */
public class DataBuffer {
    private static final ByteBuffer EMPTY = ByteBuffer.allocate(0);

    private ByteBuffer buffer;
    private final int originalLimit;

    public DataBuffer(ByteBuffer buffer) {
        this.buffer = buffer;
        this.originalLimit = buffer.limit();
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public int getOriginalLimit() {
        return originalLimit;
    }

    public void resetLimit() {
        buffer.limit(Math.min(originalLimit, buffer.capacity()));
    }

    /** True when every byte up to the original limit has been read. */
    public boolean isEmpty() {
        return buffer.position() >= Math.min(originalLimit, buffer.capacity());
    }

    /** Drops the data once it is sent, so its memory can be reclaimed while the list lingers. */
    public void free() {
        buffer = EMPTY.duplicate();
    }

    @Override
    public String toString() {
        return "DataBuffer[" + buffer + ", originalLimit=" + originalLimit + "]";
    }
}
