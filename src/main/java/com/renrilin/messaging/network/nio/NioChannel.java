package com.renrilin.messaging.network.nio;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.DisconnectedException;
import com.renrilin.net.IOCounter;
import com.renrilin.nio.DataBufferList;

import java.io.IOException;
import java.nio.channels.SocketChannel;

/**
 * Base NIO channel that buffers outbound data in a send buffer queue, decoupling writes from select.
 */
abstract class NioChannel implements INioChannel {
    private static final Logger log = LoggerFactory.getLogger(NioChannel.class);
    
    /**
     * 0 rejects writes; NioChannelHandler treats 1 as the accepting side.
     */
    private byte state = 0;
    private Context context;
    private final SendBufferQueue bufferQueue;
    private DataBufferList dataBufferList; // valid current buffer
    private boolean closed;
    private long lastReadTime = System.currentTimeMillis();
    private long lastWriteTime = System.currentTimeMillis();

    private long lastNothingToWrite;

    public NioChannel() {
        // Default outbound limit is 1310720 bytes (1.25 MiB) until setOutboundMessageBufferSize is
        // called.
        this.bufferQueue = new SendBufferQueue(this, 1310720); 
    }
    
    public final void setOutboundMessageBufferSize(int sizeInBytes) {
        this.bufferQueue.setMaxSize(sizeInBytes);
    }
    
    public final void setOutboundMessageBufferPriorityOverflow(int overflowInBytes) {
        this.bufferQueue.setPriorityOverflow(overflowInBytes);
    }

    public final void setOutboundMessageBufferEnqueueTimeout(long durationInMs) {
        this.bufferQueue.setEnqueueTimeout(durationInMs);
    }

    public final byte getState() {
        return this.state;
    }

    public final void setState(byte state) {
        this.state = state;
    }

    /**
     * @return the context
     */
    public final Context getContext() {
        return context;
    }

    /**
     * @param context
     *            the context to set
     */
    public final void setContext(final Context context) {
        this.context = context;
    }
    
    private final boolean isChannelOpen() {
        if (this.context != null) {
            SocketChannel channel = this.context.getSocketChannel();
            return channel != null && channel.isOpen();
        } else {
            return false;
        }
    }
    
    public long getLastReadTime() {
        return lastReadTime;
    }

    public void setLastReadTime(long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    @Override
    public long getLastWriteTime() {
        return this.lastWriteTime;
    }

    @Override
    public void setLastWriteTime(long lastWriteTime) {
        this.lastWriteTime = lastWriteTime;
    }

    public void write(DataBufferList buffer) throws SendBufferQueue.DiscardedException, IOException {
        // Writes need a non-zero state and an open socket channel; otherwise DisconnectedException
        // is thrown. DiscardedException from the queue passes through unchanged.
        if (state != 0 && isChannelOpen()) {
            try {
                bufferQueue.enqueue(buffer);
            } catch (SendBufferQueue.ClosedException e) {
                throw new DisconnectedException("write(): Send buffer queue is closed - " + e);
            }
        } else {
            throw new DisconnectedException("The connection is closed! Ignoring outbound buffer request! " + this);
        }
    }

    /**
     * Close this channel.
     */
    public void close() {
        // After close, getDataBufferList() always returns null and the queue accepts no more
        // buffers.
        this.closed = true;
        this.bufferQueue.close();
        this.dataBufferList = null;
        log.trace("Connection closed - {}", this);
    }

    /**
     * Indicates whether this channel is closed or not.
     * 
     * @return whether this channel is closed or not.
     */
    public boolean isClosed() {
        return this.closed;
    }

    /**
     * Returns the I/O counter of this channel.
     * 
     * @return the I/O counter of this channel.
     */
    public final IOCounter getIoCounter() {
        return context != null ? context.getIoCounter() : null;
    }

    /**
     * Returns the data buffer list to write (or null if no more buffer is available!) if
     * not closed.
     * 
     * @return the data buffer list to write (or null if no more buffer is available!)
     *         if not closed.
     * @throws IOException 
     */
    public DataBufferList getDataBufferList() throws IOException {
        if (this.closed) {
            return null;
        }
        
        // A partly written list stays current until drained, so writes resume where they stopped;
        // only then is the next one taken from the queue.
        if (this.dataBufferList == null || !this.dataBufferList.hasRemaining()) {
            this.dataBufferList = this.bufferQueue.getNext();
            // only log with trace enabled, at most once per 10ms
            if (this.dataBufferList == null && log.isTraceEnabled()) {
                long now = System.currentTimeMillis();
                long duration = now - this.lastNothingToWrite;
                if (duration > 10) {
                    this.lastNothingToWrite = now;
                    log.trace("---------------- Nothing to write dur={}, {}", duration, this.context);
                }
            }
        }
        return this.dataBufferList;
    }
    
    /**
     * Drops the current list so the next getDataBufferList() takes a fresh one from the queue.
     */
    public void clearCurrentDataBufferList() {
        this.dataBufferList = null;
    }

    /**
     * Returns the number of bytes read per second, or 0 if none.
     * 
     * @return the number of bytes read per second, or 0 if none.
     */
    public final double getReadRateInBytesPerSec() {
        return (context != null ? getIoCounter().getReadCounter().getRate() : 0);
    }

    /**
     * Returns the average number of bytes read per second, or 0 if none.
     * 
     * @return the average number of bytes read per second, or 0 if none.
     */
    public final double getAverageReadRateInBytesPerSec() {
        return (context != null ? getIoCounter().getReadCounter().getAverageRate() : 0);
    }

    /**
     * Returns the number of bytes written per second, or 0 if none.
     * 
     * @return the number of bytes written per second, or 0 if none.
     */
    public final double getWriteRateInBytesPerSec() {
        return (context != null ? getIoCounter().getWriteCounter().getRate() : 0);
    }

    /**
     * Returns the average number of bytes written per second, or 0 if none.
     * 
     * @return the average number of bytes written per second, or 0 if none.
     */
    public final double getAverageWriteRateInBytesPerSec() {
        return (context != null ? getIoCounter().getWriteCounter().getAverageRate() : 0);
    }

    /**
     * Returns a debugging string.
     * 
     * @return a debugging string.
     */
    public String toString() {
        final StringBuffer buffer = new StringBuffer();
        buffer.append("NioChannel[");
        // Object.hashCode gives an identity number for telling channels apart in logs.
        buffer.append(super.hashCode());
        buffer.append(", state=" + state);
        buffer.append(", context = ").append(context);
        buffer.append(", ").append(this.bufferQueue);
        buffer.append("]");
        return buffer.toString();
    }
}
