package com.renrilin.messaging.network.nio;

import com.renrilin.messaging.network.INetworkChannel;
import com.renrilin.net.IOCounter;
import com.renrilin.nio.DataBufferList;

import java.io.IOException;

public interface INioChannel extends INetworkChannel {

    /**
     * These values index STATES, so any new state needs a matching name at that index.
     */
    public static final byte DISCONNECTED = 0;
    public static final byte CONNECTED_SERVER = 1;
    public static final byte CONNECTED_CLIENT = 2;

    // State names, indexed by state value
    public static final String[] STATES = { "DISCONNECTED", "CONNECTED_SERVER", "CONNECTED_CLIENT" };

    /**
     * Returns one of the constants above.
     */
    public byte getState();

    public void setState(byte state);

    /**
     * Writes a data buffer as part of a queued write request for this connection
     * 
     * @param buffer
     * @throws IOException if there is a failure writing the buffer
     */
    public void write(DataBufferList buffer) throws IOException;

    /**
     * For the given channel, read available bytes (if any). Returns the number of bytes read. Non-blocking, so max
     * bytes is whatever NIO sizes at.
     */
    public int read() throws IOException;

    /**
     * Returns the data buffer list for this connection
     */
    public DataBufferList getDataBufferList() throws IOException;

    public void clearCurrentDataBufferList();

    public Context getContext();

    public void setContext(Context ctxt);

    public IOCounter getIoCounter();

    public int getNumberPendingMessages();
}
