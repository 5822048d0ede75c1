/*
 * Runs the messaging network layer on Netty. start() builds two NIO event loop groups, a shared
 * read buffer, one global traffic shaper, a lifecycle handler, the inbound and outbound pipeline
 * initializers and a pooled buffer allocator, all under the startedMonitor lock. listen() binds a
 * server channel whose accepted children run on the event group, and openRemoteSession() connects
 * a client channel to a peer, tracking the attempt by peer GUID in pendingChannels until
 * SabrePendingChannelListener removes it. Both paths hand the session manager, the listener and
 * the initiator flag to the pipelines through channel attributes, after locations are rewritten to
 * the Sabre port.
 */
package com.renrilin.messaging.network.sabre;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.ILocation;
import com.renrilin.messaging.ISession;
import com.renrilin.messaging.ISessionListener;
import com.renrilin.messaging.Location;
import com.renrilin.messaging.SessionImpl;
import com.renrilin.messaging.SessionManager;
import com.renrilin.messaging.network.INetworkLayer;
import com.renrilin.messaging.network.ISabreNetworkConfig;
import com.renrilin.messaging.network.sabre.buffer.IMessageDispatchBuffer;
import com.renrilin.messaging.network.sabre.buffer.MessageDispatchBuffer;
import com.renrilin.messaging.network.sabre.handler.AcceptorPipelineInitializer;
import com.renrilin.messaging.network.sabre.handler.ChannelLifecycleHandler;
import com.renrilin.messaging.network.sabre.handler.InitiatorPipelineInitializer;
import com.renrilin.messaging.peer.PeerLayer;
import com.renrilin.messaging.peer.PeerSessionListener;
import com.renrilin.messaging.peer.SecurePeerSessionListener;
import com.renrilin.messaging.security.IPeerIdentityHandshakeProvider;
import com.renrilin.messaging.security.ISecurityProvider;
import com.renrilin.peer.PeerLocation;
import com.renrilin.utils.properties.BooleanProperty;
import com.renrilin.utils.properties.IntProperty;
import com.renrilin.utils.properties.Property;
import com.renrilin.utils.properties.PropertyContainer;
import com.renrilin.utils.properties.PropertyDescription;
import com.renrilin.utils.properties.TimeProperty;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;

import io.netty.bootstrap.AbstractBootstrap;
import io.netty.bootstrap.Bootstrap;
import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.PooledByteBufAllocator;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.traffic.GlobalTrafficShapingHandler;
import io.netty.util.concurrent.DefaultThreadFactory;
import io.netty.util.internal.PlatformDependent;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.security.KeyPair;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Sabre based implementation of the INetworkLayer interface.
 */
public class SabreNetworkLayer implements INetworkLayer {

    private final static Logger log = LoggerFactory.getLogger(SabreNetworkLayer.class, "SABRE:: ");

    /**
     * start() reads PREFER_DIRECT_BUFFERS directly; the thread counts and the traffic check
     * interval that start() uses come from the injected ISabreNetworkConfig instead.
     */
    @PropertyContainer
    public static class Config {
        @Property(name = "c42.messaging.listen.loop.threads", defaultValue = "2", requiresRestart = true)
        @PropertyDescription("The number of threads to use in the loop responsible for accepting connections")
        public static final IntProperty LISTEN_GROUP_THREADS = IntProperty.create();

        @Property(name = "c42.messaging.event.loop.threads", defaultValue = "4", requiresRestart = true)
        @PropertyDescription("The number of threads to use in the event loop responsible for handling I/O events")
        public static final IntProperty EVENT_GROUP_THREADS = IntProperty.create();

        @Property(name = "c42.messaging.connect.timeout.sec", defaultValue = "30", requiresRestart = false)
        @PropertyDescription("Connection wait timeout in seconds")
        public static final TimeProperty CONNECT_TIMEOUT = TimeProperty.create(TimeUnit.SECONDS);

        @Property(name = "c42.messaging.sabre.buffer.preferDirect", defaultValue = "true", requiresRestart = true)
        @PropertyDescription("If set, this will control the preference in allocator for the Sabre buffer allocator")
        public static final BooleanProperty PREFER_DIRECT_BUFFERS = BooleanProperty.create();

        /**
         * The value is in milliseconds; start() passes
         * config.getGlobalTrafficCheckIntervalMillis() to the shaper as its accounting interval.
         */
        @Property(name = "c42.messaging.sabre.traffic.checkIntervalMs", defaultValue = "2000", requiresRestart = true)
        @PropertyDescription("This controls how often we do accounting of bandwidth stats and update the handler that does the rate limiting. Setting this lower will result in faster response to bandwidth changes but consumes more cpu. Around 1-2 seconds is a good balance.")
        public static final TimeProperty TRAFFIC_CHECK_INTERVAL = TimeProperty.create(TimeUnit.MILLISECONDS);

    }

    private final ISabreNetworkConfig config;

    private final SessionManager sessionManager;

    /**
     * Accepts connections on server channels only; accepted children are handed to
     * networkClientLoop.
     */
    private EventLoopGroup networkListenLoop;
    /**
     * Serves I/O for accepted children and outbound clients, and also schedules the traffic
     * shaper's accounting.
     */
    private EventLoopGroup networkClientLoop;

    /**
     * One buffer shared by the inbound and outbound pipeline initializers; stop() shuts it down.
     */
    private IMessageDispatchBuffer readBuffer;

    private InitiatorPipelineInitializer outboundPipelineInitializer;
    private AcceptorPipelineInitializer inboundPipelineInitializer;

    /**
     * A single shaper is passed to both initializers, so the write limit caps the sum of traffic
     * over all channels, not each one.
     */
    private GlobalTrafficShapingHandler globalTrafficShaper;
    private ChannelLifecycleHandler lifecycleHandler;

    /**
     * Set on every bootstrap as the ALLOCATOR option; it is null until start(), which is why
     * listen() and openRemoteSession() first check isStarted().
     */
    private PooledByteBufAllocator bufferAllocator;

    /**
     * Keyed by the converted location and guarded by its own monitor; a second listen() on an
     * equal location replaces the stored channel in the map.
     */
    private Map<ILocation, Channel> listeningChannels = new HashMap<ILocation, Channel>();

    /**
     * A zero-length array used only as a lock; started is read and written only while holding it.
     */
    private final Object[] startedMonitor = {};
    private Boolean started = false;

    /**
     * Holds at most one in-flight connect per remote peer GUID; the check-then-put is done under
     * this map's monitor, not just through the concurrent map.
     */
    private final Map<Long, ChannelFuture> pendingChannels = new ConcurrentHashMap<Long, ChannelFuture>();

    /**
     * Only stores its dependencies; start() must run before listen() or openRemoteSession().
     */
    public SabreNetworkLayer(ISabreNetworkConfig config, SessionManager sessionManager) {
        log.debug("config={}", config);
        Preconditions.checkNotNull(config);
        Preconditions.checkNotNull(sessionManager);
        this.config = config;
        this.sessionManager = sessionManager;
    }

    @Override
    public void start() {
        synchronized (startedMonitor) {
            // A repeated start() returns without building a second set of loops.
            if (started) {
                return;
            }

            ThreadFactory listenThreadFactory = new DefaultThreadFactory("sabre-listen");
            ThreadFactory eventThreadFactory = new DefaultThreadFactory("sabre-event");

            this.networkListenLoop = new NioEventLoopGroup(config.getListenGroupThreads(), listenThreadFactory);
            this.networkClientLoop = new NioEventLoopGroup(config.getEventGroupThreads(), eventThreadFactory);
            this.readBuffer = new MessageDispatchBuffer(config);

            // The shaper runs its timing on the event group, so it must be created after
            // networkClientLoop.
            this.globalTrafficShaper = new GlobalTrafficShapingHandler(networkClientLoop, config.getGlobalTrafficCheckIntervalMillis());
            this.lifecycleHandler = new ChannelLifecycleHandler();

            this.outboundPipelineInitializer = new InitiatorPipelineInitializer(lifecycleHandler, globalTrafficShaper, readBuffer, config);
            this.inboundPipelineInitializer = new AcceptorPipelineInitializer(lifecycleHandler, globalTrafficShaper, readBuffer, config);

            // Direct buffers are used only when both the property and Netty's platform check say
            // so; if either is false the pool prefers heap buffers.
            boolean preferDirect = Config.PREFER_DIRECT_BUFFERS.getValue() && PlatformDependent.directBufferPreferred();
            log.debug("ByteBuf allocator buffer type preference. preferDirect={}", preferDirect);

            bufferAllocator = new PooledByteBufAllocator(preferDirect,
                config.getNumHeapArena(),
                config.getNumDirectArena(),
                config.getPageSize(),
                config.getMaxOrder(),
                config.getTinyCacheSize(),
                config.getSmallCacheSize(),
                config.getNormalCacheSize());

            // Set last, so isStarted() turns true only once every field above has been built.
            started = true;
        }
    }

    @Override
    public boolean isStarted() {
        synchronized (startedMonitor) {
            return started;
        }
    }

    /**
     * Sessions are closed first. Then the listen group is shut down and waited on, and only then
     * are the read buffer and shaper released and the event group shut down. The fields stay
     * assigned, and a later start() builds new ones.
     */
    @Override
    public void stop() {
        synchronized (startedMonitor) {
            if (!started) {
                return;
            }

            sessionManager.closeAllSessions();
            // syncUninterruptibly() blocks until the listen group has terminated, ignoring
            // interrupts.
            this.networkListenLoop.shutdownGracefully().syncUninterruptibly();

            this.readBuffer.shutdown();
            this.globalTrafficShaper.release();
            // The event group's shutdown is not awaited, so stop() can return while its threads
            // are still finishing.
            this.networkClientLoop.shutdownGracefully();

            started = false;
        }
    }

    /**
     * Package-private accessors; both return null before the first start() and the shut-down
     * groups after stop() until the next start().
     */
    EventLoopGroup getListenEventLoop() {
        return this.networkListenLoop;
    }

    EventLoopGroup getClientEventLoop() {
        return this.networkClientLoop;
    }

    @Override
    public void listen(final ISessionListener listener, ILocation location) throws IOException {
        Preconditions.checkState(isStarted(), "SabreNetworkLayer is not started");
        // Converted with advertiseAddress false, so port 443 is remapped here like any other port.
        ILocation sabreLocation = toSabreLocation(location, false);
        log.info("Attempting to listen on {}", sabreLocation);
        Preconditions.checkNotNull(listener);
        Preconditions.checkNotNull(sabreLocation);
        // Each call builds a fresh ServerBootstrap, so several locations can be listened on at
        // once.
        ServerBootstrap bootstrap = createServerBootstrap();
        bootstrap.childAttr(SabreChannelAttribute.SESSION_MANAGER, sessionManager);
        bootstrap.childAttr(SabreChannelAttribute.INITIATOR, false);
        // The remote peer is not known yet, so only the session listener is attached here
        bootstrap.childAttr(SabreChannelAttribute.SESSION_LISTENER, listener);
        synchronized (listeningChannels) {
            // The bind blocks under the map lock, and syncUninterruptibly() rethrows a bind
            // failure, so a location is stored only once it is actually bound.
            Channel serverChannel = bootstrap
                .bind(sabreLocation.getAddress(), sabreLocation.getPort())
                .syncUninterruptibly()
                .channel();

            listeningChannels.put(sabreLocation, serverChannel);
            log.info("Listening on {}", sabreLocation);
        }
    }

    @Override
    public void cancelListen(ILocation location) {
        // Converts the location the same way listen() does, so the key matches the stored entry;
        // the success result is dropped.
        cancelListener(toSabreLocation(location, false));
    }

    /**
     * Closes the stored channel and waits up to 10 seconds. The entry is removed even after a
     * timeout or an interrupt, and those cases return false; an unknown location returns false
     * without touching the map.
     */
    private boolean cancelListener(ILocation location) {
        synchronized (listeningChannels) {
            Channel listeningChannel = listeningChannels.get(location);
            if (listeningChannel == null) {
                return false;
            }
            ChannelFuture closeFuture = listeningChannel.close();
            boolean success = true;
            try {
                if (!closeFuture.await(10, TimeUnit.SECONDS)) {
                    log.warn("Time out waiting for channel {} to close", listeningChannel);
                    success = false;
                }
            } catch (InterruptedException e) {
                log.warn("Interrupted while waiting for channel to close {}", listeningChannel);
                success = false;
            }
            log.info("Stopped listening on {}", location);
            listeningChannels.remove(location);
            return success;
        }
    }

    /**
     * Runs every cancel even after a failure, because &= does not short-circuit; the result is
     * true only if each one succeeded, and true for an empty map.
     */
    public boolean cancelListeners() {
        synchronized (listeningChannels) {
            boolean success = true;
            // need to copy keyset because cancelListener modifies the keyset
            for (ILocation location : new HashSet<ILocation>(listeningChannels.keySet())) {
                success &= cancelListener(location);
            }
            return success;
        }
    }

    /**
     * This two-argument form always throws; only the builder-based overload connects.
     */
    @Override
    public Closeable openRemoteSession(final ISessionListener listener, ILocation dest) throws IOException {
        // by default, we refuse to support this type of connection
        throw new UnsupportedOperationException("Sabre does not support connecting to an arbitrary location.");
    }

    /**
     * Requires a remote peer on the builder because its GUID keys pendingChannels. bind must be
     * null, and dest is converted with advertiseAddress true, so a destination on port 443 keeps
     * that port.
     */
    @Override
    public Closeable openRemoteSession(final ISessionListener listener, ILocation dest, ILocation bind, SessionImpl.Builder builder)
        throws IOException {
        Preconditions.checkState(isStarted(), "SabreNetworkLayer is not started");
        Preconditions.checkNotNull(listener);
        Preconditions.checkNotNull(dest);
        Preconditions.checkArgument(bind == null, "bindLocation is not supported by Sabre.");
        Preconditions.checkNotNull(builder);
        Preconditions.checkNotNull(builder.getRemotePeer());

        Bootstrap bootstrap = createClientBootstrap();
        dest = toSabreLocation(dest, true);
        final SocketAddress connectAddress = new InetSocketAddress(dest.getAddress(), dest.getPort());
        bootstrap.attr(SabreChannelAttribute.SESSION_LISTENER, listener);
        bootstrap.attr(SabreChannelAttribute.SESSION_BUILDER, builder);
        bootstrap.attr(SabreChannelAttribute.SESSION_MANAGER, sessionManager);
        bootstrap.attr(SabreChannelAttribute.INITIATOR, true);

        final long guid = builder.getRemotePeer().getGuid();
        Closeable connectionFailedCallback;
        // Holding the lock from connect through put means the listener's remove, which takes the
        // same monitor on an event loop thread, waits until the entry exists.
        synchronized (pendingChannels) {
            // A second attempt for the same GUID fails before any connect is started.
            if (pendingChannels.containsKey(guid)) {
                throw new IllegalStateException("GUID " + guid + " already has a pending connection attempt");
            }
            log.debug("Connecting to {} at {}.", guid, connectAddress);
            // connect() returns at once; the outcome arrives later in SabrePendingChannelListener.
            final ChannelFuture connectFuture = bootstrap.connect(connectAddress);
            connectFuture.addListener(new SabrePendingChannelListener(pendingChannels, guid));

            pendingChannels.put(guid, connectFuture);
            // The returned Closeable aborts the attempt. cancel(false) completes an unfinished
            // future as cancelled, which still fires the pending listener and removes the GUID
            // entry. close() shuts the channel even when the connect had already succeeded.
            connectionFailedCallback = new Closeable() {

                @Override
                public void close() {
                    final Channel channelToClose = connectFuture.channel();
                    log.info("Cancelling connect to {} at {}. connectFuture.isDone={}, channel={}",
                        guid,
                        connectAddress,
                        connectFuture.isDone(),
                        channelToClose);
                    connectFuture.cancel(false);
                    channelToClose.close();
                }
            };
        }
        return connectionFailedCallback;
    }

    @Override
    public void closeSession(ISession session) {
        // Sabre does not close the session directly here
        Preconditions.checkNotNull(session);
    }

    @Override
    public ISessionListener getSessionListener(PeerLayer _ownerMsgLayer) {
        // A secure listener is used only when a handshake provider is configured and the config
        // does not force the non-secure one; the provider is read from config on each call.
        if (getIdentityHandshakeProvider() == null || config.shouldForceNonSecureSessionListener()) {
            return new PeerSessionListener(_ownerMsgLayer);
        } else {
            return new SecurePeerSessionListener(_ownerMsgLayer, getIdentityHandshakeProvider());
        }
    }

    @Override
    public String getName() {
        return config.getName() + "::Sabre";
    }

    @Override
    public SessionManager getSessionManager() {
        return sessionManager;
    }

    @Override
    public ISecurityProvider getSecurityProvider() {
        return null;
    }

    @Override
    public boolean isSecurityEnabled() {
        return false;
    }

    @Override
    public boolean isPublicKeySecurityRequired() {
        return false;
    }

    @Override
    public void setKeyPair(KeyPair keypair) {
        // Do nothing
    }

    @Override
    public IPeerIdentityHandshakeProvider getIdentityHandshakeProvider() {
        return config.getIdentityHandshakeProvider();
    }

    /**
     * Client channels get DIRECT set to false and use the outbound initializer; the allocator
     * comes from the shared options.
     */
    private Bootstrap createClientBootstrap() {
        Bootstrap bootstrap = new Bootstrap();

        // not currently re-configurable, consider moving to config
        bootstrap.channel(NioSocketChannel.class);
        // Outbound connections run their I/O on the event group that also serves accepted
        // channels.
        bootstrap.group(networkClientLoop);

        applyConnectionOptions(bootstrap);

        bootstrap.handler(outboundPipelineInitializer);
        bootstrap.attr(SabreChannelAttribute.DIRECT, false);

        return bootstrap;
    }

    /**
     * The listen group accepts and the event group runs children. Options go to the server channel
     * and, separately, to each accepted child.
     */
    private ServerBootstrap createServerBootstrap() {
        ServerBootstrap bootstrap = new ServerBootstrap().channel(NioServerSocketChannel.class);
        bootstrap.group(networkListenLoop, networkClientLoop);
        bootstrap.childHandler(inboundPipelineInitializer);

        applyConnectionOptions(bootstrap);

        applyConnectionOptionsForChildren(bootstrap);
        bootstrap.childAttr(SabreChannelAttribute.DIRECT, false);

        return bootstrap;
    }

    /**
     * Receive and send buffer sizes and linger are set only when configured, so a null leaves the
     * channel's default in place. The allocator is whatever start() built, or null before it.
     */
    @VisibleForTesting
    void applyConnectionOptions(AbstractBootstrap<? extends AbstractBootstrap, ? extends Channel> boot) {
        boot.option(ChannelOption.SO_KEEPALIVE, config.shouldKeepAlive());
        boot.option(ChannelOption.SO_REUSEADDR, config.shouldReuseAddress());
        boot.option(ChannelOption.TCP_NODELAY, config.shouldSabreTcpNoDelay());
        boot.option(ChannelOption.IP_TOS, config.getSabreTrafficClass());
        if (config.getReceiveBufferSize() != null) {
            boot.option(ChannelOption.SO_RCVBUF, config.getReceiveBufferSize());
        }
        if (config.getSendBufferSize() != null) {
            boot.option(ChannelOption.SO_SNDBUF, config.getSendBufferSize());
        }
        if (config.getLingerTimeout() != null) {
            boot.option(ChannelOption.SO_LINGER, config.getLingerTimeout());
        }
        boot.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, config.getConnectTimeout());
        boot.option(ChannelOption.ALLOCATOR, bufferAllocator);
    }

    /**
     * Mirrors applyConnectionOptions for accepted children, except for CONNECT_TIMEOUT_MILLIS,
     * since accepted channels never connect out.
     */
    @VisibleForTesting
    void applyConnectionOptionsForChildren(ServerBootstrap boot) {
        boot.childOption(ChannelOption.SO_KEEPALIVE, config.shouldKeepAlive());
        boot.childOption(ChannelOption.SO_REUSEADDR, config.shouldReuseAddress());
        boot.childOption(ChannelOption.TCP_NODELAY, config.shouldSabreTcpNoDelay());
        boot.childOption(ChannelOption.IP_TOS, config.getSabreTrafficClass());
        if (config.getReceiveBufferSize() != null) {
            boot.childOption(ChannelOption.SO_RCVBUF, config.getReceiveBufferSize());
        }
        if (config.getSendBufferSize() != null) {
            boot.childOption(ChannelOption.SO_SNDBUF, config.getSendBufferSize());
        }
        if (config.getLingerTimeout() != null) {
            boot.childOption(ChannelOption.SO_LINGER, config.getLingerTimeout());
        }
        boot.childOption(ChannelOption.ALLOCATOR, bufferAllocator);
    }

    /**
     * Set the global send rate that applies to all sessions using this Sabre layer instance.
     */
    @Override
    public void setGlobalWriteRateLimit(long bytesPerSecond) {
        // The shaper exists only after the first start(), so calling this earlier throws
        // NullPointerException with this message.
        Preconditions.checkNotNull(globalTrafficShaper, "SabreNetworkLayer must be started before changing global send rate");
        globalTrafficShaper.setWriteLimit(bytesPerSecond);
    }

    @Override
    public long getGlobalWriteRateLimit() {
        // Reads the limit from the shared shaper; there is no started check here.
        return globalTrafficShaper.getWriteLimit();
    }

    /**
     * Stores the channel under the location exactly as given, with no port conversion.
     */
    void addListeningChannel(ILocation location, Channel channel) {
        Preconditions.checkNotNull(location);
        Preconditions.checkNotNull(channel);
        synchronized (listeningChannels) {
            listeningChannels.put(location, channel);
        }
    }

    /**
     * Counts the stored channels without taking the map lock.
     */
    int numListeners() {
        return listeningChannels.size();
    }

    // Maps a location to the port Sabre uses
    private ILocation toSabreLocation(ILocation location, boolean advertiseAddress) {
        if (config.getSkipLocationConversion()) {
            log.debug("Not converting location {} since conversion is disabled", location);
            return location;
        } else if (advertiseAddress && location.getPort() == 443) {
            // Port 443 is used as is
            return location;
        }
        int newPort = config.getSabrePort();
        if (newPort == 0) {
            // No Sabre port configured, use a fixed offset from the given port
            int portOffset = 5;
            newPort = location.getPort() + portOffset;
        }
        if (location instanceof PeerLocation) {
            PeerLocation peerLocation = (PeerLocation) location;
            return new PeerLocation(peerLocation.getPeerId(), peerLocation.getAddress(), newPort);
        } else {
            return new Location(location.getAddress(), newPort);
        }
    }

}
