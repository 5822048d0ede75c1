package com.renrilin.messaging.network;

import com.renrilin.messaging.IMessage;
import com.renrilin.messaging.MessageException;
import com.renrilin.messaging.MessagingClosedException;

import java.io.Closeable;
import java.util.concurrent.Future;

/**
 * A connection to one remote peer. close is redeclared without IOException, so callers need not
 * catch a checked exception. The read and write times are set through the interface, so whoever
 * moves the bytes records them.
 */
public interface INetworkChannel extends Closeable {

    /**
     * Submit a message for delivery to the remote peer.
     *
     * @param message The message to send.
     * @return A {@link Future} for the send operation
     *
     * @throws MessagingClosedException
     * @throws MessageException
     */
    Future<Void> sendMessage(IMessage message) throws MessagingClosedException, MessageException;

    /** Closes the channel */
    @Override
    void close();

    /** Returns true if this channel has been closed, false otherwise */
    boolean isClosed();

    /** Returns the last time that this channel read bytes from the connection */
    long getLastReadTime();

    /** Marks the last time that this channel read bytes from the connection */
    void setLastReadTime(long lastReadTime);

    /** Returns the last time that this channel wrote bytes to the connection */
    long getLastWriteTime();

    /** Marks the last time that this channel wrote bytes to the connection */
    void setLastWriteTime(long lastWriteTime);

    /** Returns the read rate in bytes/sec. */
    double getReadRateInBytesPerSec();

    /** Returns the average read rate in bytes/sec. */
    double getAverageReadRateInBytesPerSec();

    /** Returns the write rate in bytes/sec. */
    double getWriteRateInBytesPerSec();

    /** Returns the average write rate in bytes/sec. */
    double getAverageWriteRateInBytesPerSec();

    /** Returns true if the channel is active. */
    boolean isActive();

}
