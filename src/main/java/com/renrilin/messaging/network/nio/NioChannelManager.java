/*
 * Runs non-blocking TCP networking: outgoing connects and listening sockets are registered with a
 * selector engine, whose four listener callbacks accept, finish connects, read and write. Each
 * channel carries a Context that links the socket, the INioChannel, the handler and the selection
 * key. The channel's byte state decides what the Notifier does with a context: 0 makes it close
 * the context, while 1 (set on accept) or 2 (set on a completed connect) makes it open the
 * context. Writes can be throttled to a manager-wide bytes-per-second limit held in a shared
 * IOCounter, which also totals reads and writes. start() launches the notifier thread and the
 * selector engine, and stop() halts both and resets every listening context.
 */
package com.renrilin.messaging.network.nio;

import com.renrilin.exception.DebugException;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.InvalidHeaderException;
import com.renrilin.messaging.UnknownMessageTypeException;
import com.renrilin.net.IOCounter;
import com.renrilin.nio.DataBuffer;
import com.renrilin.nio.DataBufferList;
import com.renrilin.utils.BlockingQueue;
import com.renrilin.utils.Os;
import com.renrilin.utils.SystemProperties;
import com.google.common.collect.ImmutableSet;

import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.GatheringByteChannel;
import java.nio.channels.NoConnectionPendingException;
import java.nio.channels.SelectionKey;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class NioChannelManager {

    private static final Logger log = LoggerFactory.getLogger(NioChannelManager.class);

    /**
     * Starts null and must be set through setDefaultChannelType before any accept or any connect
     * overload without a channel type. newChannel passes it to Class.isAssignableFrom, which
     * throws NullPointerException on null.
     */
    private Class<?> defaultChannelType;
    private final ISelectorEngine selectorEngine;
    private SocketChannelFactory channelFactory;
    private final Notifier notifier;
    /**
     * Listening contexts keyed by the address given to listen, not the bound address it returns,
     * so cancelListen must get that same address. Every access locks the map itself.
     */
    private final Map<InetSocketAddress, Context> activeListeners = new HashMap<>();

    /**
     * Manager-wide totals and limits: every read and write is added here as well as to the
     * channel's own counter, and its write limit drives WriteListener's throttling.
     */
    private final IOCounter counter = new IOCounter();

    /**
     * Message ids whose UnknownMessageTypeException is logged only at trace level before the
     * connection is closed; copied into an immutable set, so later changes to the caller's set
     * have no effect.
     */
    private final Set<Short> anticipatedUnknownMessageIds;

    /**
     * A null name falls back to the hash code as text, which then names the selector engine and
     * the notifier thread.
     */
    NioChannelManager(String name, Set<Short> anticipatedUnknownMessageIds) {
        if (name == null) {
            name = "" + hashCode();
        }
        this.anticipatedUnknownMessageIds = ImmutableSet.copyOf(anticipatedUnknownMessageIds);
        selectorEngine = new MultiSelectorEngine(name, new AcceptListener(), new ConnectListener(), new ReadListener(), new WriteListener());
        channelFactory = new SocketChannelFactory();
        notifier = new Notifier(name);
        channelFactory.setKeepAlive(true);
        channelFactory.setReuseAddress(true);
    }

    private final INioChannel newChannel() {
        return newChannel(defaultChannelType);
    }

    /**
     * Creates the channel reflectively through its no-argument constructor; a type that is not an
     * INioChannel, or that cannot be instantiated, surfaces as a RuntimeException.
     */
    private final INioChannel newChannel(Class<?> channelType) {
        if (!INioChannel.class.isAssignableFrom(channelType)) {
            throw new RuntimeException("Invalid channel type - " + channelType.getName());
        }
        try {
            return (INioChannel) channelType.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("Unable to instantiate channel of type " + channelType.getName(), e);
        }
    }

    final void setDefaultChannelType(Class<?> channelType) {
        if (INioChannel.class.isAssignableFrom(channelType)) {
            defaultChannelType = channelType;
        } else {
            throw new RuntimeException("Invalid channel type - " + channelType.getName());
        }
    }


    public final INioChannel connect(INioChannelHandler handler, InetSocketAddress remoteAddress) throws IOException {
        return connect(handler, remoteAddress, null);
    }


    final INioChannel connect(INioChannelHandler handler, InetSocketAddress remoteAddress, InetSocketAddress bindAddress) throws IOException {
        return connect(handler, remoteAddress, bindAddress, defaultChannelType);
    }


    /**
     * Opens the socket, wires a new INioChannel and its Context to the handler, optionally binds
     * locally, starts connecting and registers for OP_CONNECT. Completion arrives later through
     * ConnectListener and finishConnect, so the returned channel may not be connected yet. Any
     * failure closes the socket before the exception reaches the caller.
     */
    public final INioChannel connect(INioChannelHandler handler, InetSocketAddress remoteAddress, InetSocketAddress bindAddress, Class<?> channelType) throws IOException {
        SocketChannel channel = null;
        try {
            channel = channelFactory.socketChannel(remoteAddress.getAddress());
            INioChannel nioChannel = newChannel(channelType);
            Context ctxt = Context.instance(nioChannel);
            ctxt.setSocketChannel(channel);
            ctxt.setHandler(handler);
            nioChannel.setContext(ctxt);
            // Binding must come before connect, since connecting binds the socket implicitly.
            if (bindAddress != null) {
                bind(channel, bindAddress);
            }
            // Connect, registration and storing the selection key happen under the context's lock,
            // so code that locks the same context finds the key set once the connect is in
            // progress.
            synchronized (ctxt) {
                channel.connect(remoteAddress);
                ISelectionKeyProxy proxy = selectorEngine.registerChannel(channel, SelectionKey.OP_CONNECT, ctxt);
                ctxt.setSelectionKey(proxy);
                log.trace("Registering channel for OP_CONNECT - channel={}, remoteAddress={}", channel, remoteAddress);
            }

            // For Solaris only: finish a connection that has already completed
            if (SystemProperties.isOs(Os.Solaris) && channel.isConnected()) {
                // ConnectListener also reaches finishConnect; its state check turns the later
                // OP_CONNECT event into a no-op once the state is nonzero.
                finishConnect(ctxt);
            }
            return nioChannel;
        } catch (SocketException e) {
            log.debug("Unable to connect to remoteAddress={}, SocketException={}", remoteAddress, e.getMessage());
            closeChannel(channel);
            throw new ClosedChannelException();
        } catch (ClosedChannelException e) {
            log.debug("Unable to connect to remoteAddress={}", remoteAddress);
            closeChannel(channel);
            throw e;
        } catch (IOException e) {
            log.error("IOException in NioChannelManager:", e);
            closeChannel(channel);
            throw e;
        } catch (Exception e) {
            closeChannel(channel);
            throw new IOException("Unexpected Exception in connect() for remoteAddress=" + remoteAddress + ", " + e);
        }

    }

    /**
     * Retries a BindException for up to 50 attempts in total, with 20 ms sleeps between them.
     * count is 1 on the first attempt and the 50th failure is rethrown, so there are at most 49
     * sleeps, about 980 ms. Interrupts during a sleep are ignored, and other IOExceptions
     * propagate at once.
     */
    private final void bind(SocketChannel channel, InetSocketAddress bindAddress) throws IOException {
        log.debug("socket.reuse={} for bindAddress={}", channel.socket().getReuseAddress(), bindAddress);
        int count = 0;
        while (count++ <= 50) {
            try {
                channel.socket().bind(bindAddress);
                break;
            } catch (BindException e) {
                if (count >= 50) {
                    throw e;
                }
                log.debug("BindException: wait 20ms and try again - count={}", count);
                try {
                    Thread.sleep(20);
                } catch (InterruptedException ie) {}
            }
        }
    }


    /**
     * Completes an outgoing connect. The state becomes 2 when finishConnect reports the connection
     * established; otherwise it becomes 0 and the error is kept as the context's failure
     * exception. Either way connect interest is dropped, a state-0 context is reset, and the
     * context is queued so the notifier opens or closes it.
     */
    private final void finishConnect(Context ctxt) {
        INioChannel nioChannel = ctxt.getNioChannel();
        if (nioChannel == null) {
            log.warn("Null NioChannel. Cannot finishConnect(). context={}", ctxt);
            return;
        }
        // A nonzero state means the connect was already finished, for example on the Solaris path
        // in connect, so a repeated event is ignored without a second notification.
        if (nioChannel.getState() != 0) {
            log.info("{} connect() Ignoring event for previously connected channel {}", this, nioChannel);
            return;
        }
        try {
            SocketChannel channel = ctxt.getSocketChannel();
            // A null socket leaves the state at 0, so the finally block resets the context and it
            // is still queued for closing.
            if (channel == null) {
                log.trace("{} connect() Received null channel, canceling key", this);
            } else {
                // A false result, meaning the connect is still pending, is handled like a failure:
                // state 0, then reset and close.
                byte connectState = channel.finishConnect() ? (byte) 2 : (byte) 0;
                nioChannel.setState(connectState);
            }
        } catch (Exception e) {
            if (e instanceof IOException || e instanceof NoConnectionPendingException) {
                log.trace("{} connect() Error completing connection {}:{}, e=", this, ctxt, nioChannel, e);
            } else {
                String msg = this + " connect() Exception completing connection " + ctxt + ":" + nioChannel + ", e=" + e;
                log.warn(msg, new DebugException(msg, e));
            }
            nioChannel.setState((byte) 0);
            // Non-IO exceptions such as NoConnectionPendingException are wrapped, so the stored
            // failure is always an IOException.
            ctxt.setFailureException(e instanceof IOException ? (IOException) e : new IOException("" + e));
        } finally {
            // Runs on every path, including the null-socket branch, so the key stops reporting
            // OP_CONNECT.
            ctxt.removeConnectInterest();
            if (nioChannel.getState() == 0) {
                ctxt.reset();
            }
        }
        notifier.handleContext(ctxt);
    }


    /**
     * @param listenAddress if null, listens on all addresses
     */
    final InetSocketAddress listen(INioChannelHandler handler, String listenAddress, int listenPort) throws IOException {
        // A null address gives the wildcard address; a host name is resolved when the
        // InetSocketAddress is built.
        InetSocketAddress inetAddress = null;
        if (listenAddress != null) {
            inetAddress = new InetSocketAddress(listenAddress, listenPort);
        } else {
            inetAddress = new InetSocketAddress(listenPort);
        }
        return listen(handler, inetAddress);
    }

    /**
     * Binds the server socket and registers it for OP_ACCEPT under a context that holds only the
     * handler; AcceptListener copies that handler to each accepted socket. Returns the address
     * actually bound, which differs from the request when port 0 picks an ephemeral port.
     */
    final InetSocketAddress listen(INioChannelHandler handler, InetSocketAddress inetAddress) throws IOException {
        Context ctxt = Context.instance();
        ctxt.setHandler(handler);
        ServerSocketChannel ssc = null;
        try {
            ssc = channelFactory.serverSocketChannel();
            ssc.socket().bind(inetAddress);
            ctxt.setServerChannel(ssc);
            ISelectionKeyProxy proxy = selectorEngine.registerChannel(ssc, SelectionKey.OP_ACCEPT, ctxt);
            ctxt.setSelectionKey(proxy);
            // Added only after registration succeeds, so a failed listen leaves no entry.
            // Listening twice on the same address replaces the earlier context in the map.
            addListener(inetAddress, ctxt);
            return (InetSocketAddress) ssc.getLocalAddress();
        } catch (IOException e) {
            closeServerChannel(ssc);
            throw e;
        } catch (Exception e) {
            closeServerChannel(ssc);
            throw new IOException("Unexpected Exception in listen() for inetAddress=" + inetAddress, e);
        }

    }

    private final void addListener(InetSocketAddress inetAddress, Context ctxt) {
        synchronized (activeListeners) {
            activeListeners.put(inetAddress, ctxt);
        }
    }

    private final Context removeListener(InetSocketAddress address) {
        synchronized (activeListeners) {
            return activeListeners.remove(address);
        }
    }

    private final Collection<Context> clearListeners() {
        synchronized (activeListeners) {
            // Copied before clearing so the caller can reset the contexts outside the map's lock.
            Collection<Context> values = new ArrayList<>(activeListeners.values());
            activeListeners.clear();
            return values;
        }
    }

    /**
     * Close errors are swallowed because this runs only on failure paths, where another error is
     * already being handled.
     */
    private static final void closeServerChannel(ServerSocketChannel ssc) {
        if (ssc != null) {
            try {
                ssc.close();
            } catch (IOException e) {}
        }
    }

    /**
     * Close errors are swallowed because this runs only on failure paths, where another error is
     * already being handled.
     */
    private static final void closeChannel(SocketChannel sc) {
        if (sc != null) {
            try {
                sc.close();
            } catch (IOException e) {}
        }
    }

    /**
     * A state-0 channel is skipped; disconnect sets the state to 0, so every close after the first
     * is a no-op.
     */
    final void close(INioChannel connection) {
        if (connection != null && connection.getState() != 0) {
            disconnect(connection, true);
        }
    }

    /**
     * Abandons a pending connect. With no failure recorded yet, a timeout IOException is stored
     * and the context is queued for closing. When a failure is already stored, the context is only
     * reset, with no second notification.
     */
    public final void cancelConnect(INioChannel connection) {
        if (connection != null) {
            Context ctx = connection.getContext();
            if (ctx.getFailureException() == null) {
                // Set this so the connection fails with the IOException
                ctx.setFailureException(new IOException("Disconnect before connected (timeout)"));
                disconnect(connection, true);
            } else {
                disconnect(connection, false);
            }
        }
    }

    /**
     * Marks the channel closed and resets its context before queuing it, so the notifier sees
     * state 0 and closes the context. After stop the queue is closed, and the notification is
     * dropped with a log line.
     */
    private final void disconnect(INioChannel connection, boolean notify) {
        connection.setState((byte) 0);
        Context ctx = connection.getContext();
        ctx.reset();
        if (notify) {
            try {
                notifier.handleContext(ctx);
            } catch (BlockingQueue.ClosedException e) {
                log.info("disconnect(): BlockingQueue.ClosedException. connection={}, {}", connection, e);
            }
        }
    }

    public final void cancelListen(String listenAddress, int listenPort) {
        cancelListen(new InetSocketAddress(listenAddress, listenPort));
    }

    /**
     * Only contexts with a server channel are reset; an unknown address is just traced.
     */
    public final void cancelListen(InetSocketAddress address) {
        Context c = removeListener(address);
        if (c != null && c.getServerChannel() != null) {
            c.reset();
        } else {
            log.trace("cancelListen(): Context NOT FOUND for address={}", address);
        }
    }

    /**
     * The notifier thread starts before the selector engine, so it is already waiting when the
     * first events enqueue contexts.
     */
    public final void start() {
        log.debug("{} start() Starting up", this);
        notifier.start();
        selectorEngine.start();
    }

    /**
     * The selector engine stops first, then the notification queue closes, which ends the notifier
     * thread. Later disconnects log the closed queue instead of notifying. Listening contexts are
     * reset last.
     */
    public final void stop() {
        selectorEngine.stop();
        notifier.stop();
        Collection<Context> listeners = clearListeners();
        if (listeners != null) {
            for (Context c : listeners) {
                if (c != null && c.getServerChannel() != null) {
                    c.reset();
                }
            }
        }
        String msg = this + "stop() Stopping";
        log.info(msg);
    }

    /**
     * Moves connect and disconnect handling off the selector thread onto one daemon thread. That
     * thread reads the channel state when it dequeues a context, so a state change made while the
     * context waited in the queue decides the outcome. AcceptListener calls handle directly
     * instead, so accepted channels open on the selector thread.
     */
    private final class Notifier implements Runnable {

        final String name;
        final int numNotifiers = 1;

        private final BlockingQueue queue = new BlockingQueue();

        Notifier(final String name) {
            this.name = name;
        }

        public final void start() {
            for (int i = 0; i < numNotifiers; i++) {
                // Each thread name ends in the manager name plus the index, so the single thread
                // here ends in 0.
                Thread t = new Thread(this, "NioChannelManager$Notifier-" + name + i);
                t.setDaemon(true);
                t.start();
            }
        }

        public final void stop() {
            queue.close();
        }

        @Override
        public final void run() {
            while (true) {
                try {
                    // Blocks until a context arrives; closing the queue in stop throws
                    // ClosedException, which ends the thread.
                    Context c = (Context) queue.dequeue();
                    handle(c);
                } catch (BlockingQueue.ClosedException e) {
                    return;
                }
            }
        }

        private final void handle(Context c) {
            INioChannel connection = c.getNioChannel();
            // States other than 0, 1 and 2 are ignored.
            switch (connection.getState()) {
                case 0:
                    c.close();
                    break;
                case 1:
                case 2:
                    c.open();
                    break;
            }
        }

        public final void handleContext(Context c) {
            queue.enqueue(c);
        }

    }

    public final synchronized SocketChannelFactory getChannelFactory() {
        return channelFactory;
    }

    /**
     * Affects only sockets created afterwards. The replacement keeps its own settings, because the
     * constructor sets keep-alive and address reuse only on the factory it builds.
     */
    public final synchronized void setChannelFactory(final SocketChannelFactory channelFactory) {
        this.channelFactory = channelFactory;
    }

    /**
     * A limit of zero or below means unlimited.
     */
    public final boolean isReadLimited() {
        return counter.getReadRateLimit() > 0;
    }

    public final boolean isWriteLimited() {
        return counter.getWriteRateLimit() > 0;
    }

    public final long getGlobalWriteRateLimit() {
        return counter.getWriteRateLimit();
    }

    public final void setGlobalWriteRateLimit(long rate) {
        counter.setWriteRateLimit(rate);
    }

    public final long getReadRateLimit() {
        return counter.getReadRateLimit();
    }

    public final double getWriteRate() {
        return counter.getWriteCounter().getRate();
    }

    public final double getAverageWriteRate() {
        return counter.getWriteCounter().getAverageRate();
    }

    public final double getReadRate() {
        return counter.getReadCounter().getRate();
    }

    public final double getAverageReadRate() {
        return counter.getReadCounter().getAverageRate();
    }


    /**
     * Accepts one connection per valid key and gives it a new default-type channel and a context
     * carrying the listening context's handler. It then registers the connection with an interest
     * set of 0, sets state 1 and opens it at once through the notifier's handle. On an accept
     * error the partly built context is reset, or the bare socket is closed when no context exists
     * yet.
     */
    @Deprecated
    private final class AcceptListener implements ISelectorListener {

        @Override
        public void processKeys(Set<SelectionKey> keys) {
            for (SelectionKey key : keys) {
                if (key.isValid()) {
                    assert (key.isAcceptable());
                    ServerSocketChannel ssc = (ServerSocketChannel) key.channel();
                    // The channel is created before accept, so a missing default type fails here
                    // before any socket is taken.
                    final INioChannel connection = newChannel();
                    Context serverCtxt = (Context) key.attachment();
                    Context ctxt = null;
                    SocketChannel channel = null;
                    boolean reset = false;
                    try {
                        channel = ssc.accept();
                        channelFactory.init(channel, channel.socket().getInetAddress());
                        ctxt = Context.instance(connection);
                        ctxt.setHandler(serverCtxt.getHandler());
                        ctxt.setSocketChannel(channel);
                        ctxt.setNioChannel(connection);
                        connection.setContext(ctxt);
                        ISelectionKeyProxy proxy = selectorEngine.registerChannel(channel, 0, ctxt);
                        ctxt.setSelectionKey(proxy);
                        connection.setState((byte) 1);
                        notifier.handle(ctxt);
                    } catch (ClosedChannelException e) {
                        reset = true;
                        log.debug("accept() ClosedChannelException - key={}, this={}", key, this);
                    } catch (IOException e) {
                        reset = true;
                        String logMsg = "accept() IOException - " + e + ", key=" + key + ", this=" + this;
                        String message = e.getMessage();
                        // Running out of file descriptors logs a warning without a stack trace;
                        // other IO errors log at info level with one.
                        if (message != null && message.indexOf("Too many open files") > -1) {
                            log.warn(logMsg);
                        } else {
                            log.info(logMsg, e);
                        }
                    } finally {
                        if (reset) {
                            connection.setState((byte) 0);
                            if (ctxt != null) {
                                ctxt.reset();
                            } else {
                                closeChannel(channel);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Completes pending connects for every valid key; each key's attachment is the Context
     * registered in connect.
     */
    @Deprecated
    private final class ConnectListener implements ISelectorListener {

        @Override
        public void processKeys(Set<SelectionKey> keys) {
            for (SelectionKey key : keys) {
                if (key.isValid()) {
                    assert (key.isConnectable());
                    Context ctxt = (Context) key.attachment();
                    finishConnect(ctxt);
                }
            }
        }
    }

    /**
     * Reads once per valid key and charges the byte count to both the manager-wide and the
     * per-context counter. Every exception closes the connection; the exception types differ only
     * in log level. One timestamp taken before the loop is shared by all keys in the batch.
     */
    @Deprecated
    private final class ReadListener implements ISelectorListener {

        @Override
        public void processKeys(Set<SelectionKey> keys) {
            final long now = System.currentTimeMillis();
            for (SelectionKey key : keys) {
                if (key.isValid()) {
                    assert (key.isReadable());
                    Context ctxt = (Context) key.attachment();
                    INioChannel connection = ctxt.getNioChannel();
                    if (connection != null) {
                        try {
                            int bytesRead = connection.read();
                            connection.setLastReadTime(now);
                            counter.addRead(bytesRead, now);
                            ctxt.getIoCounter().addRead(bytesRead, now);
                        } catch (IOException e) {
                            log.trace("read() IOException {}, {}", ctxt, this, e);
                            close(connection);

                        } catch (UnknownMessageTypeException e) {
                            if (anticipatedUnknownMessageIds.contains(e.getMessageId())) {
                                // If it's in anticipated IDs, don't worry -- just log trace
                                log.trace("read(): Received unknown message, but it's an ID that we anticipate to be sometimes received: {}", e.getMessage());
                            } else {
                                // Otherwise, log as a warning
                                log.warn("read(): {}", e.getMessage());
                            }
                            // In any case, close the connection!
                            close(connection);
                        } catch (InvalidHeaderException e) {
                            log.warn("Invalid message header, failed to build: {}", e.getMessage());
                            close(connection);
                        } catch (Exception e) {
                            log.warn("read() Exception {}, {}", ctxt, this, e);
                            close(connection);
                        }
                    } else {
                        log.trace("{} read() null connection for read op {}", this, key);
                    }
                }
            }
        }
    }


    /**
     * Writes pending buffer lists for writable keys. When a global write limit is set, it spreads
     * that limit over one-second intervals, whose state these fields keep from one call to the
     * next.
     */
    @Deprecated
    private final class WriteListener implements ISelectorListener {

        private boolean throttle;
        private long intervalEndTime;
        private int maxBps;
        private int quota;
        private int intervalBytesSent;
        private int pass;


        @Override
        public void processKeys(Set<SelectionKey> keys) {
            // Rechecked on every call, so setting or clearing the global limit applies from the
            // next batch.
            throttle = NioChannelManager.this.isWriteLimited();
            int numKeys = keys.size();
            if (throttle) {
                // set quota
                long now = System.currentTimeMillis();
                // Example: a limit of 100000 bytes per second with 4 ready keys starts an interval
                // with a quota of 25000 per channel for this pass.
                if (now > intervalEndTime) {
                    intervalEndTime = now + 1000;
                    pass = 1;
                    intervalBytesSent = 0;

                    long bytesPerSec = getGlobalWriteRateLimit();
                    // Limits above Integer.MAX_VALUE are clamped so the quota arithmetic stays in
                    // int.
                    maxBps = (bytesPerSec > Integer.MAX_VALUE) ? Integer.MAX_VALUE : (int) bytesPerSec;
                    quota = maxBps / numKeys;
                    if (quota < 1) {
                        // for very small max bps
                        quota = 1;
                    }
                } else {
                    ++pass;
                    // Later passes share what is left of the interval. With 95000 of 100000 bytes
                    // sent and 4 keys, the quota is 1250, which is below 1284, so the thread
                    // sleeps to the interval's end and writes nothing this call. This floor
                    // applies only here; a first pass may use a quota as small as 1.
                    quota = (maxBps - intervalBytesSent) / numKeys;
                    if (quota < 1284) {
                        long pauseTime = intervalEndTime - now;
                        if (pauseTime > 0) {
                            try {
                                Thread.sleep(pauseTime);
                            } catch (InterruptedException e) {}
                        }
                        intervalEndTime = 0; // next pass will be in new
                                             // interval
                        return;
                    }
                }
            }

            final long now = System.currentTimeMillis();
            Iterator<SelectionKey> iterator = keys.iterator();

            // An explicit iterator lets a failed key be removed from the selected set during the
            // loop.
            while (iterator.hasNext()) {
                SelectionKey key = iterator.next();
                Context ctxt = (Context) key.attachment();
                INioChannel channel = ctxt.getNioChannel();
                if (key.isValid() && channel != null) {
                    assert (key.isWritable());
                    try {
                        GatheringByteChannel outChannel = ctxt.getSocketChannel();
                        int bytesWritten = write(outChannel, channel);
                        // Zero-byte writes leave the last write time and the counters unchanged.
                        if (bytesWritten > 0) {
                            channel.setLastWriteTime(now);
                            counter.addWrite(bytesWritten, now);
                            IOCounter io = ctxt.getIoCounter();
                            io.addWrite(bytesWritten, now);

                            if (log.isTraceEnabled()) {
                                if (getGlobalWriteRateLimit() > 0) {
                                    log.trace("write(): Channel: {}, written={}, writeLimit={}; NioChannelManager writeLimit={}, rate={}, {}", channel.hashCode(), bytesWritten, io.getWriteRateLimit(), counter.getWriteRateLimit(), counter.getWriteCounter().getRate(), this);
                                }
                            }
                        }
                    } catch (IOException e) {
                        log.info("{} write() IOException, cancelling key={}, {}", this, key, e.getMessage());
                        log.debug("{} write{} IOException", this, e);
                        // The channel is closed in finally so it shuts down even if cancelling or
                        // removing the key throws.
                        try {
                            key.cancel();
                            iterator.remove();
                        } finally {
                            close(channel);
                        }
                    } catch (OutOfMemoryError oom) {
                        // Try to get some debugging info about the data the channel was trying to write
                        try {
                            log.error("write(): OutOfMemory error while writing data of size {}", channel.getDataBufferList().getOriginalTotalBytes(), oom);
                        } catch (IOException e) {
                            log.error("write(): OutOfMemory error while writing data and could not determine size");
                        }

                        // Clear the pending data buffer list of the channel
                        channel.clearCurrentDataBufferList();

                        // Re-throw the original OutOfMemoryError
                        throw oom;
                    }
                }
            }
        }

        /**
         * Drains buffer lists one after another until none remain or one still has bytes the
         * socket would not take. Under throttling each channel gets its own copy of quota per
         * pass, while every write adds to the shared intervalBytesSent.
         */
        private final int write(GatheringByteChannel outChannel, INioChannel connection) throws IOException {
            int totalBytesWritten = 0;
            int bytesWritten;
            int myQuota = quota;
            DataBufferList bufferList;
            while ((bufferList = connection.getDataBufferList()) != null) {
                DataBuffer[] buffers = bufferList.array();
                if (throttle) {
                    int numBytes = 0;
                    int endPos = 0;
                    // Counts whole buffers from the front until their bytes exceed the quota;
                    // endPos is how many buffers take part. Example: a quota of 1000 with 600, 300
                    // and 500 bytes left gives sums of 600, 900 and 1400, and endPos 3.
                    while (endPos < buffers.length && numBytes <= myQuota) {
                        numBytes += buffers[endPos++].getBuffer().remaining();
                    }
                    // Over quota, the last buffer's limit is pulled in so exactly the quota goes
                    // out. In the example numBytes drops to 900 and the limit becomes position +
                    // 100, so 600 + 300 + 100 bytes are sent.
                    if (numBytes > myQuota) {
                        DataBuffer dataBuffer = buffers[endPos - 1];
                        ByteBuffer bbuf = dataBuffer.getBuffer();
                        int remainingBefore = bbuf.remaining();
                        numBytes -= remainingBefore;
                        assert (bbuf.limit() == dataBuffer.getOriginalLimit()) : "LIMIT DOESN'T MATCH! dataBuffer=" + dataBuffer;
                        int newlimit = bbuf.position() + myQuota - numBytes;
                        try {
                            bbuf.limit(newlimit);
                            bytesWritten = writeToChannel(outChannel, buffers, endPos);
                        } finally {
                            // The original limit is restored even if the write throws, which
                            // leaves the unsent tail for a later pass.
                            dataBuffer.resetLimit();
                        }
                    } else {
                        bytesWritten = writeToChannel(outChannel, buffers, endPos);
                    }
                    intervalBytesSent += bytesWritten;
                    // Once myQuota reaches 0, the next list can only get a zero-length limit on
                    // its first non-empty buffer, so it writes nothing.
                    myQuota -= bytesWritten;
                } else {
                    bytesWritten = writeToChannel(outChannel, buffers, buffers.length);
                }
                totalBytesWritten += bytesWritten;
                if (bufferList.hasRemaining()) {
                    // The channel isn't writable; try again on a later pass
                    break;
                }
            }
            return totalBytesWritten;
        }

        /**
         * Writes the first numBuffers buffers in order and stops at the first partial write, since
         * the later buffers must follow bytes not yet sent. Buffers emptied by a write are freed;
         * buffers already empty are skipped.
         */
        private final int writeToChannel(GatheringByteChannel outChannel, DataBuffer[] buffers, int numBuffers) throws IOException {
            int totalBytesWritten = 0;
            int bytesWritten = 0;
            for (int index = 0; index < numBuffers; index++) {
                DataBuffer dataBuffer = buffers[index];
                ByteBuffer byteBuffer = dataBuffer.getBuffer();
                int remaining = byteBuffer.remaining();
                if (remaining > 0) {
                    // byteBuffer.remaining() ensures position < limit
                    bytesWritten = outChannel.write(byteBuffer);
                    totalBytesWritten += bytesWritten;
                    if (bytesWritten < remaining) {
                        // Couldn't write all of this buffer. Channel not writable
                        return totalBytesWritten;
                    }
                    if (dataBuffer.isEmpty()) {
                        // finished with data buffer
                        dataBuffer.free();
                    }
                }
            }
            return totalBytesWritten;
        }

        /**
         * Appears through this in the listener's log lines, showing the throttle state at that
         * moment.
         */
        @Override
        public String toString() {
            StringBuilder buffer = new StringBuilder();
            buffer.append("WriteListener[");
            buffer.append("throttle = ").append(throttle);
            buffer.append(", intervalEndTime = ").append(intervalEndTime);
            buffer.append(", maxBps = ").append(maxBps);
            buffer.append(", quota = ").append(quota);
            buffer.append(", intervalBytesSent = ").append(intervalBytesSent);
            buffer.append(", pass = ").append(pass);
            buffer.append("]");
            return buffer.toString();
        }
    }

    /**
     * Identifies the manager in log lines by its simple class name and hash code.
     */
    @Override
    public String toString() {
        return "[" + this.getClass().getSimpleName() + " " + this.hashCode() + "]";
    }
}
