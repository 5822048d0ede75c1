/*
 * A DataBufferList that also carries the MessageHeader of the message its buffers hold, plus a
 * mutable flag saying whether the header buffer is finished; the priority and discardable flags go
 * to the superclass.
 */
package com.renrilin.messaging.network.nio;

import com.renrilin.nio.DataBuffer;
import com.renrilin.nio.DataBufferList;

class MessageDataBufferList extends DataBufferList {

    private final MessageHeader header;

    /**
     * Starts false, and only setHeaderBufferComplete changes it.
     */
    private boolean headerBufferComplete = false;

    MessageDataBufferList(DataBuffer[] buffers, MessageHeader header, boolean priority, boolean discardable) {
        super(buffers, priority, discardable);
        this.header = header;
    }

    MessageHeader getHeader() {
        return header;
    }

    boolean isHeaderBufferComplete() {
        return headerBufferComplete;
    }

    void setHeaderBufferComplete(boolean headerBufferComplete) {
        this.headerBufferComplete = headerBufferComplete;
    }

}
