package com.renrilin.nio;

import java.nio.ByteBuffer;

/**
 * A buffer whose content stays put and may be sent more than once; {@link #reset()} rewinds it
 * to the start before each send.
 */
public class SharedMemoryBuffer extends DataBuffer {

    public SharedMemoryBuffer(ByteBuffer buffer) {
        super(buffer);
    }

    public void reset() {
        getBuffer().position(0);
        resetLimit();
    }
}
