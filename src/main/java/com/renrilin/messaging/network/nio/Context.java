/*
 * Holds the per-connection state of the NIO layer: the channel handler, the channel wrapper, the
 * socket or listening server channel, the selection key proxy, an IO counter and the last recorded
 * IOException. A Context is made empty by instance() or bound to a channel by instance(channel),
 * then filled in through package-private setters. open() tells the handler connected, adds read
 * interest and tells it ready; close() only tells the handler disconnected; reset() drops
 * interest, cancels the key and closes the sockets. The interest methods act only while a key is
 * set and otherwise just log at trace level.
 */
package com.renrilin.messaging.network.nio;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.net.IOCounter;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;

public class Context {

    private static final Logger log = LoggerFactory.getLogger(Context.class);

    private INioChannelHandler handler;
    private INioChannel nioChannel;
    /**
     * Created once per Context and never replaced.
     */
    private final IOCounter ioCounter = new IOCounter();

    private ServerSocketChannel serverChannel;
    private SocketChannel socketChannel;

    private ISelectionKeyProxy selectionKey;

    /**
     * Read and written only through the synchronized accessors below.
     */
    private IOException failureException;

    /**
     * Private so every Context comes from one of the two factory methods.
     */
    private Context() {
    }

    public static Context instance() {
        return new Context();
    }

    /**
     * A null channel makes checkNotNull throw NullPointerException with the given message.
     */
    static Context instance(INioChannel channel) {
        Preconditions.checkNotNull(channel, "Cannot build messaging context with null channel");
        Context ctxt = Context.instance();
        ctxt.nioChannel = channel;
        return ctxt;
    }

    SocketChannel getSocketChannel() {
        return socketChannel;
    }

    void setSocketChannel(SocketChannel channel) {
        socketChannel = channel;
    }

    ServerSocketChannel getServerChannel() {
        return serverChannel;
    }

    void setServerChannel(ServerSocketChannel serverChannel) {
        this.serverChannel = serverChannel;
    }

    void setSelectionKey(ISelectionKeyProxy selectionKey) {
        this.selectionKey = selectionKey;
    }

    public INioChannel getNioChannel() {
        return nioChannel;
    }

    void setNioChannel(INioChannel connection) {
        this.nioChannel = connection;
    }

    public INioChannelHandler getHandler() {
        return handler;
    }

    void setHandler(INioChannelHandler handler) {
        this.handler = handler;
    }

    // Drops interest, cancels the key and closes the socket and server channels, ignoring close failures
    synchronized void reset() {
        try {
            // Interest is removed before the key is cancelled, and the key is cleared so a second
            // reset skips this block and later interest calls only log.
            if (selectionKey != null) {
                removeReadInterest();
                removeWriteInterest();
                selectionKey.cancelKey();
                selectionKey = null;
            }
            if (socketChannel != null) {
                try {
                    // Each shutdown and close step has its own catch, so one failing step does not
                    // stop the rest from running.
                    socketChannel.socket().shutdownOutput();
                }
                catch (IOException e) {
                }
                try {
                    socketChannel.socket().shutdownInput();
                }
                catch (IOException e) {
                }
                try {
                    socketChannel.socket().close();
                }
                catch (IOException e) {
                }
                try {
                    socketChannel.close();
                }
                catch (IOException e) {
                }
                socketChannel = null;
                // The channel wrapper is closed only inside this branch, so a context with only a
                // server channel never closes it here.
                if (nioChannel != null) {
                    nioChannel.close();
                }
            }

            if (serverChannel != null) {
                try {
                    serverChannel.socket().close();
                }
                catch (IOException e) {
                }
                try {
                    serverChannel.close();
                }
                catch (IOException e) {
                }
                serverChannel = null;
            }
        }
        catch (Exception e) {
            // Reached when the key proxy or the wrapper's close throws; every teardown step after
            // the throwing one is then skipped.
            log.warn("Context.reset() Exception {}, {}", e, this, e);
        }
    }

    /**
     * Only notifies the handler; sockets and the key stay open until reset is called. Exceptions
     * from the handler are logged, not rethrown.
     */
    void close() {
        if (handler != null && nioChannel != null) {
            try {
                // Call the disconnect listener
                log.trace("Context.close() called. Disconnect.{} ", this);
                handler.disconnected(nioChannel);
            }
            catch (Exception e) {
                // Don't swallow errors
                log.warn("Exception closing context", e);
            }
        }

    }

    /**
     * Without a handler nothing happens, not even read interest. If connected throws, read
     * interest is not added and ready is not called.
     */
    synchronized void open() {
        if (handler != null) {
            log.trace("Context.open() called. Connect, add read interest, and notify as ready. {}", this);

            handler.connected(nioChannel);
            addReadInterest();
            handler.ready(nioChannel);
        }
    }

    /**
     * Does nothing but log when no key is set, which is the case before setSelectionKey and after
     * reset.
     */
    void addWriteInterest() {
        if (selectionKey != null) {
            selectionKey.addWriteInterest();
        }
        else {
            log.trace("No selection key for addWriteInterest - context={}", this);
        }
    }

    void removeWriteInterest() {
        if (selectionKey != null) {
            selectionKey.removeWriteInterest();
        }
        else {
            log.trace("No selection key for removeWriteInterest - context={}", this);
        }
    }

    void addReadInterest() {
        if (selectionKey != null) {
            selectionKey.addReadInterest();
        }
        else {
            log.trace("No selection key for addReadInterest - context={}", this);
        }
    }

    void removeReadInterest() {
        if (selectionKey != null) {
            selectionKey.removeReadInterest();
        }
        else {
            log.trace("No selection key for removeReadInterest - context={}", this);
        }
    }

    void removeConnectInterest() {
        if (selectionKey != null) {
            selectionKey.removeConnectInterest();
        }
        else {
            log.trace("No selection key for removeConnectInterest - context={}", this);
        }
    }

    IOCounter getIoCounter() {
        return ioCounter;
    }

    public synchronized IOException getFailureException() {
        return failureException;
    }

    synchronized void setFailureException(IOException failureException) {
        this.failureException = failureException;
    }

    /**
     * Called when logging this context, for example from reset. A client context with trace
     * enabled ends like channelState=2, key(read/write)=true/false], the state being the raw byte
     * value.
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("Context@").append(this.hashCode()).append("[");

        // The field is read once into a local, so the null check and the use see the same
        // reference even if a concurrent reset clears the field.
        SocketChannel channel = this.socketChannel;
        if (channel != null) {
            Socket socket = channel.socket();
            if (socket != null) {
                buffer.append(socket.getLocalSocketAddress()).append("->").append(socket.getRemoteSocketAddress());
            }
            else {
                buffer.append("NO SOCKET FOR CHANNEL");
            }
        }
        ServerSocketChannel ssc = this.serverChannel;
        if (ssc != null) {
            ServerSocket socket = ssc.socket();
            if (socket != null) {
                buffer.append(", listen=").append(socket.getLocalSocketAddress());
            }
        }
        if (this.nioChannel != null) {
            buffer.append("channelState=").append(nioChannel.getState());
        }
        if (log.isTraceEnabled()) {
            ISelectionKeyProxy key = this.selectionKey;
            if (key != null) {
                buffer.append(", key(read/write)=").append(key.hasReadInterest()).append('/').append(key.hasWriteInterest());
            }
        }
        buffer.append("]");
        return buffer.toString();
    }

}
