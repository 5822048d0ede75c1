package com.renrilin.messaging.direct;

import com.renrilin.messaging.ILocation;
import com.renrilin.messaging.ISession;
import com.renrilin.messaging.ISessionListener;
import com.renrilin.messaging.SessionImpl;
import com.renrilin.messaging.SessionManager;
import com.renrilin.messaging.network.INetworkLayer;
import com.renrilin.messaging.peer.PeerLayer;
import com.renrilin.messaging.security.IPeerIdentityHandshakeProvider;
import com.renrilin.messaging.security.ISecurityProvider;

import java.io.Closeable;
import java.io.IOException;
import java.security.KeyPair;

/**
 * In-memory layer: sessions are joined through DirectNetworkChannel queues, with no security,
 * handshake or rate limit, and start/stop do nothing.
 */
@Deprecated
public class DirectNioNetworkLayer implements INetworkLayer {

	private ISessionListener localSessionListener;
	
	public ISecurityProvider getSecurityProvider() {
		return null;
	}

	public boolean isSecurityEnabled() {
		return false;
	}
	
	public boolean isPublicKeySecurityRequired() {
		return false;
	}
	
	public void start() {
	}
	
	public boolean isStarted() {
		return true;
	}
	
	public void stop() {
	}
	
	public synchronized void listen(ISessionListener listener) throws IOException {
		listen(listener, null);
	}
	
	/**
	 * Only one local listener may be registered; a second call throws IOException until
	 * cancelListen clears it. The location is not used.
	 */
	public synchronized void listen(ISessionListener listener, ILocation location) throws IOException {
		if (this.localSessionListener == null) {
			this.localSessionListener = listener;
		} else {
			throw new IOException("Local ISessionListener already exists! localSessionListener=" + this.localSessionListener
					+ ", listener=" + listener);
		}
	}
	
	public Closeable openDirectSession(ISessionListener listener) throws IOException {
		return openDirectSession(listener, null);
	}

	/*
	 * Add a 'remote' session to our local session
	 */
	public Closeable openDirectSession(ISessionListener listener, ILocation location)
			throws IOException {
		// Same as openRemoteSession with no bind location and a fresh builder.
		return openRemoteSession(listener, location, null, new SessionImpl.Builder());
	}

	public Closeable openRemoteSession(ISessionListener listener) throws IOException {
		return openRemoteSession(listener, null);
	}

	public Closeable openRemoteSession(ISessionListener listener, ILocation location)
			throws IOException {
		return openRemoteSession(listener, location, null, new SessionImpl.Builder());
	}

	/*
	 * Add a 'remote' session to our local session
	 */
	public Closeable openRemoteSession(ISessionListener remoteListener,
			ILocation location, ILocation bindLocation, SessionImpl.Builder builder)
			throws IOException {
		// a 'remote' session can only be opened once a local listener is registered
		if (this.localSessionListener == null) {
			throw new IOException("Local ISessionListener MISSING when trying to open 'remote' session! remoteListener="
					+ remoteListener);
		}

		// Each session gets its own channel, and with it two receiver threads once setSession
		// runs.
		DirectNetworkChannel networkChannel = new DirectNetworkChannel();
		builder.setNetworkChannel(networkChannel).setNetworkLayer(this).setSessionListener(remoteListener).setIsDirect(true);
		ISession session = builder.build();

		// Must follow build() because the channel needs the session id for its queue thread names,
		// and must precede the listener calls so any message they send finds the queues.
		networkChannel.setSession(session);
		
		// notify our remoteListener that we are 're-opening' the session
		remoteListener.sessionCreated(session);
		
		// notify the ISessionListener that we're ready
		remoteListener.sessionReady(session);

		// The session itself is the Closeable handed back to the caller.
		return session;
	}

	/**
	 * Only the session's listener is told; the channel is not closed here.
	 */
	public void closeSession(ISession session) {
		// notify the local listener of the session being closed
		ISessionListener listener = session.getSessionListener();
		if (listener != null) {
			listener.sessionEnded(session);
		}
	}

	public void removeSession(ISession session) {}

	/**
	 * cancel listening to a LOCATION
	 */
	public void cancelListen(ILocation location) {
		// Clears the single local listener whatever location is passed, allowing listen to be
		// called again.
		this.localSessionListener = null;
	}

	public void setKeyPair(KeyPair keypair) {
		// this does nothing for direct
	}

	/**
	 * Is the Peer Identity handshake enabled?
	 */
	public boolean isIdentityHandshakeEnabled() {
		// unsupported
		return false;
	}
	
	public IPeerIdentityHandshakeProvider getIdentityHandshakeProvider() {
		return null;
	}

	public ISessionListener getSessionListener(PeerLayer owner) {
		/*
		 * default ISessionListener for each session created within the PeerLayer
		 */
		return null;
	}

	public String getName() {
		return "DIRECT";
	}

	@Override
	public SessionManager getSessionManager() {
		return null;
	}

	@Override
	public void setGlobalWriteRateLimit(long bytesPerSecond) {
		// ignore
	}
	
	@Override
	public long getGlobalWriteRateLimit() {
		// The limit set above is discarded, so this always reports 0.
		return 0;
	}
}
