/*
 * Declares what a network layer offers. That covers its lifecycle through start, stop and
 * isStarted, and listening for sessions at a location through listen and cancelListen. It also
 * covers opening outbound sessions, each of which returns a Closeable handle. Beyond sessions, it
 * exposes security state and the key pair, a global write rate limit, the identity handshake
 * provider, a session listener for a given PeerLayer, and the SessionManager.
 */
package com.renrilin.messaging.network;

import com.renrilin.messaging.ILocation;
import com.renrilin.messaging.ISession;
import com.renrilin.messaging.ISessionListener;
import com.renrilin.messaging.SessionImpl;
import com.renrilin.messaging.SessionManager;
import com.renrilin.messaging.peer.PeerLayer;
import com.renrilin.messaging.security.IPeerIdentityHandshakeProvider;
import com.renrilin.messaging.security.ISecurityProvider;

import java.io.Closeable;
import java.io.IOException;
import java.security.KeyPair;

public interface INetworkLayer {

    void start();

    boolean isStarted();

    void stop();

    void listen(ISessionListener sessionListener, ILocation listenLocation) throws IOException;

    void cancelListen(ILocation location);

    Closeable openRemoteSession(ISessionListener sessionListener, ILocation remoteLocation) throws IOException;

    /**
     * This overload also takes a local location and a SessionImpl.Builder.
     */
    Closeable openRemoteSession(ISessionListener sessionListener, ILocation local, ILocation remoteLocation, SessionImpl.Builder builder) throws IOException;

    @Deprecated
    void closeSession(ISession session);

    ISecurityProvider getSecurityProvider();

    boolean isSecurityEnabled();

    boolean isPublicKeySecurityRequired();

    void setKeyPair(KeyPair keyPair);
    
    void setGlobalWriteRateLimit(long bytes);
    
    long getGlobalWriteRateLimit();

    IPeerIdentityHandshakeProvider getIdentityHandshakeProvider();

    ISessionListener getSessionListener(PeerLayer peerLayer);
    
    String getName();

    SessionManager getSessionManager();
}
