package com.renrilin.messaging;

import com.renrilin.nio.SharedMemoryBuffer;

/**
 * A message whose payload is sent straight from a shared buffer.
 */
public interface ISharedMemoryMessage extends IMessage {

    /**
     * Called just before the buffer is sent.
     */
    void prepare();

    SharedMemoryBuffer getSharedMemoryBuffer();
}
