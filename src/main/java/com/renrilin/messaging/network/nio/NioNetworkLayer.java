/*
 * Adapts an NIO channel manager and a worker message queue into a peer network layer. The
 * constructor copies buffer sizes, traffic classes and TCP_NODELAY from the config into the
 * channel factory. start must run before listen, which checks it. Both inbound listens and
 * outbound connects wrap the caller's session listener in a NioChannelHandler. Sessions built
 * through newSession are registered in the shared SessionManager, and closeSession removes them
 * there before closing their channel. stop tears down the sessions, the queue, any security
 * provider and the channel manager, in that order, then clears the started flag.
 */
package com.renrilin.messaging.network.nio;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.ILocation;
import com.renrilin.messaging.IMessageFactory;
import com.renrilin.messaging.ISession;
import com.renrilin.messaging.ISessionListener;
import com.renrilin.messaging.MessageFactory;
import com.renrilin.messaging.SessionImpl;
import com.renrilin.messaging.SessionManager;
import com.renrilin.messaging.message.ClassMessage;
import com.renrilin.messaging.network.INioNetworkConfig;
import com.renrilin.messaging.network.IPeerNetworkLayer;
import com.renrilin.messaging.peer.PeerLayer;
import com.renrilin.messaging.peer.PeerSessionListener;
import com.renrilin.messaging.peer.SecurePeerSessionListener;
import com.renrilin.messaging.security.IPeerIdentityHandshakeProvider;
import com.renrilin.messaging.security.ISecurityProvider;
import com.renrilin.messaging.security.SecurityProvider;
import com.google.common.base.Preconditions;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.KeyPair;
import java.util.Set;

/**
 * Network layer based on the java.nio package. It provides the capabilities for listening as well as starting outbound
 * connections, and keeps both inbound and outbound sessions in a SessionManager.
 */
@Deprecated
public class NioNetworkLayer implements IPeerNetworkLayer {

	private static final Logger log = LoggerFactory.getLogger(NioNetworkLayer.class);

	protected final INioNetworkConfig networkConfig;
	protected final SessionManager sessionManager;

	private final NioChannelManager nioChannelManager;
	private final MessageQueue messageQueue;
	/**
	 * Written only inside the synchronized start and stop; volatile so isStarted and the
	 * precondition in listen see the latest value without taking the lock.
	 */
	private volatile boolean started;
	/**
	 * Stays null unless security is enabled in the config at construction; stop checks for null
	 * before stopping it.
	 */
	private ISecurityProvider securityProvider;
	private final IPeerIdentityHandshakeProvider identityHandshakeProvider;

	public NioNetworkLayer(final INioNetworkConfig networkConfig) {
		log.debug("config={}", networkConfig);
		this.networkConfig = networkConfig;

		final Set<Short> anticipatedUnknownMessageIds = NioNetworkChannel.getAnticipatedUnknownMessageIds();
		this.nioChannelManager = new NioChannelManager(
				this.networkConfig.getName(),
				anticipatedUnknownMessageIds);
		// Channels made by the manager default to NioNetworkChannel, which is the type
		// closeSession casts a session's channel to.
		this.nioChannelManager.setDefaultChannelType(NioNetworkChannel.class);
		this.nioChannelManager.getChannelFactory().setSocketReceiveBufferSize(
				this.networkConfig.getSocketReceivedBufferSize());
		this.nioChannelManager.getChannelFactory().setSocketSendBufferSize(this.networkConfig.getSocketSendBufferSize());

		// Two traffic classes are configured: a general one from the NIO setting and a separate
		// one from the site-local setting.
		this.nioChannelManager.getChannelFactory().setTrafficClass(this.networkConfig.getNioTrafficClass());
		this.nioChannelManager.getChannelFactory().setLanTrafficClass(this.networkConfig.getSiteLocalTrafficClass());
		this.nioChannelManager.getChannelFactory().setTcpNoDelay(this.networkConfig.shouldNioTcpNoDelay());

		this.sessionManager = new SessionManager(this.networkConfig.shouldWatchNetworkInterfaces());

		this.messageQueue = new MessageQueue(this.networkConfig.getName(), this.networkConfig.getNumWorkers());

		if (this.networkConfig.isSecurityEnabled()) {
			this.securityProvider = this.networkConfig.getSecurityProvider();
		}
		// Read whether or not security is enabled; a non-null handshake provider is what selects
		// the secure listener in getSessionListener.
		this.identityHandshakeProvider = this.networkConfig.getIdentityHandshakeProvider();
	}

	public void logSocketDefaults() {
		try {
			// Creates a throwaway socket from the channel factory only to log its default
			// settings, then closes it; any failure is printed and otherwise ignored.
			final Socket socket = this.nioChannelManager.getChannelFactory().socket();
			log.info("NioNetworkLayer(): Default Socket settings: {}", SocketFactory.getSocketDetail(socket));
			socket.close();
		} catch (final Exception e) {
			e.printStackTrace(); // OK, debug
		}
	}

	@Override
	public SessionManager getSessionManager() {
		return this.sessionManager;
	}

	@Override
	public ISecurityProvider getSecurityProvider() {
		return this.securityProvider;
	}

	@Override
	public boolean isSecurityEnabled() {
		return this.networkConfig.isSecurityEnabled();
	}

	@Override
	public boolean isPublicKeySecurityRequired() {
		// True only when security is on and the provider is the concrete SecurityProvider class;
		// any other ISecurityProvider implementation gives false.
		return this.networkConfig.isSecurityEnabled() && this.getSecurityProvider() instanceof SecurityProvider;
	}

	@Override
	public IPeerIdentityHandshakeProvider getIdentityHandshakeProvider() {
		return this.identityHandshakeProvider;
	}

	public int getInboundMessageBufferSize() {
		return this.networkConfig.getInboundMessageBufferSize();
	}

	public int getOutboundMessageBufferSize() {
		return this.networkConfig.getOutboundMessageBufferSize();
	}

	public int getOutboundMessageBufferPriorityOverflow() {
		return this.networkConfig.getOutboundMessageBufferPriorityOverflow();
	}

	public int getSiteLocalInboundMessageBufferSize() {
		return this.networkConfig.getSiteLocalInboundMessageBufferSize();
	}

	public int getSiteLocalOutboundMessageBufferSize() {
		return this.networkConfig.getSiteLocalOutboundMessageBufferSize();
	}

	public int getMaxMessageSize() {
		return this.networkConfig.getMaxMessageSize();
	}

	public long getOutboundEnqueueTimeoutMillis() {
		return this.networkConfig.getOutboundEnqueueTimeout();
	}

	/**
	 * Sets the keypair on the security provider when security is enabled.
	 * 
	 * @param keypair - KeyPair to use
	 */
	@Override
	public void setKeyPair(final KeyPair keypair) {
		// With security off the provider was never assigned, so the key pair is silently dropped.
		if (this.isSecurityEnabled()) {
			this.securityProvider.setKeyPair(keypair);
		}
	}

	@Override
	public synchronized void start() {
		// Calls while already started do nothing; being synchronized, start cannot interleave with
		// stop.
		if (!this.started) {
			// Open the message processing pool
			this.messageQueue.start();
			// Open the NIO util layer to start listening for connections
			this.nioChannelManager.start();
			this.started = true;
		}
	}

	@Override
	public boolean isStarted() {
		return this.started;
	}

	@Override
	public synchronized void stop() {
		if (this.started) {
			// Sessions are closed first, then the queue, the security provider and the channel
			// manager; started is cleared last, so isStarted stays true until teardown has
			// finished.
			this.sessionManager.close();
			this.messageQueue.close();
			if (this.securityProvider != null) {
				this.securityProvider.stop();
			}
			this.nioChannelManager.stop();
			this.started = false;
		}
	}

	@Override
	public void listen(final ISessionListener listener, final ILocation location) throws IOException {
		// Throws IllegalStateException if start has not been called, before any handler is
		// created.
		Preconditions.checkState(this.isStarted(), "NioNetworkLayer is not started");
		log.info("Attempting to listen on {}", location);
		// The listening handler uses the three-argument constructor with a null last argument,
		// whereas outbound handlers also receive the config and a session builder.
		final NioChannelHandler handler = new NioChannelHandler(listener, this, null);
		this.nioChannelManager.listen(handler, location.getAddress(), location.getPort());
	}

	@Override
	public Closeable openRemoteSession(final ISessionListener listener, final ILocation location) throws IOException {
		// Delegates with no bind location and a fresh default builder.
		return this.openRemoteSession(listener, location, null, new SessionImpl.Builder());
	}

	@Override
	public Closeable openRemoteSession(
			final ISessionListener listener,
			final ILocation location,
			final ILocation bindLocation,
			final SessionImpl.Builder builder) throws IOException {

		final INioChannelHandler handler = new NioChannelHandler(listener, this, this.networkConfig, builder);
		final InetSocketAddress remoteAddress = new InetSocketAddress(location.getAddress(), location.getPort());
		final INioChannel channel;
		// The local end is bound only when a bind location is given; otherwise the manager's
		// connect without a local address is used.
		if (bindLocation != null) {
			final InetSocketAddress bindAddress = new InetSocketAddress(
					bindLocation.getAddress(),
					bindLocation.getPort());
			channel = this.nioChannelManager.connect(handler, remoteAddress, bindAddress);
		} else {
			channel = this.nioChannelManager.connect(handler, remoteAddress);
		}
		// The returned handle cancels the connect through the channel manager; its flag makes any
		// later close call a no-op.
		return new Closeable() {

			private boolean isClosed = false;

			@Override
			public void close() {
				if (!this.isClosed) {
					NioNetworkLayer.this.getNioChannelManager().cancelConnect(channel);
					this.isClosed = true;
				}
			}

		};
	}

	/**
	 * Create an ISession from the configuration options and the NIO specific implementation details
	 * 
	 * @param builder - Configuration built by the calling context
	 * @return ISession - Configured session object
	 */
	ISession newSession(final SessionImpl.Builder builder) {
		// Each session gets its own message factory with ClassMessage registered under a fixed
		// type id, plus its own NioSessionState.
		final IMessageFactory factory = new MessageFactory();
		factory.addType(-32669L, ClassMessage.class);

		builder.setMessageFactory(factory)
				.setNetworkLayerSessionState(new NioSessionState())
				.setNetworkLayer(this);
		final ISession s = builder.build();

		// Registering here is what lets closeSession later find and remove the session.
		this.sessionManager.addSession(s);
		return s;
	}

	MessageQueue getMessageQueue() {
		return this.messageQueue;
	}

	@Override
	public void closeSession(final ISession session) {
		// Only a session still held by the manager has its channel closed. A second close, or a
		// close after removeSession, just logs at trace level.
		if (this.sessionManager.removeSession(session)) {
			// Assumes the session's channel is a NioNetworkChannel, the manager's default channel
			// type.
			final NioNetworkChannel c = (NioNetworkChannel) session.getNetworkChannel();
			this.nioChannelManager.close(c);
		} else {
			log.trace("Session NOT found when closing - session={}", session);
		}
	}

	@Override
	public ISessionListener getSessionListener(final PeerLayer owner) {
		// A handshake provider selects the secure listener unless the config forces the plain one.
		// For example, provider present with force off gives SecurePeerSessionListener, and with
		// force on gives PeerSessionListener.
		if (this.identityHandshakeProvider != null && !this.networkConfig.shouldForceNonSecureSessionListener()) {
			return new SecurePeerSessionListener(owner, this.getIdentityHandshakeProvider());
		}
		return new PeerSessionListener(owner);
	}

	/**
	 * Removes a session without closing the channel.
	 */
	public void removeSession(final ISession session) {
		// Unlike closeSession, the channel is left open and the removal result is ignored.
		this.sessionManager.removeSession(session);
	}

	@Override
	public void cancelListen(final ILocation location) {
		this.nioChannelManager.cancelListen(location.getAddress(), location.getPort());
	}

	/**
	 * @return the averageReadRate
	 */
	public double getAverageReceiveRate() {
		return this.nioChannelManager.getAverageReadRate();
	}

	/**
	 * @return the writeRate
	 */
	public double getSendRate() {
		return this.nioChannelManager.getWriteRate();
	}

	/**
	 * @return the averageWriteRate
	 */
	public double getAverageSendRate() {
		return this.nioChannelManager.getAverageWriteRate();
	}

	@Override
	public void setGlobalWriteRateLimit(final long bytesPerSecond) {
		this.nioChannelManager.setGlobalWriteRateLimit(bytesPerSecond);
	}

	@Override
	public long getGlobalWriteRateLimit() {
		return this.nioChannelManager.getGlobalWriteRateLimit();
	}

	protected NioChannelManager getNioChannelManager() {
		return this.nioChannelManager;
	}

	@Override
	public String getName() {
		// For example, a config name of "alpha" yields "alpha::NIO".
		return this.networkConfig.getName() + "::NIO";
	}

	public INioNetworkConfig getNetworkLayerOptions() {
		return this.networkConfig;
	}

	@Override
	public String toString() {
		final StringBuffer buffer = new StringBuffer();
		buffer.append("NioNetworkLayer[ ");
		buffer.append("started=").append(this.started);
		buffer.append(", sessions=").append(this.sessionManager.size());
		buffer.append(" ]");
		return buffer.toString();
	}

}
