package com.renrilin.messaging.security;

import com.renrilin.messaging.peer.RemotePeer;

/**
 * Extra identity checking between peers: the nonce an initiator sends to a server, and which accepted peers
 * may be reconnected to.
 */
public interface IPeerIdentityHandshakeProvider {

    void setPeerReconnectableFlag(RemotePeer remotePeer);

    /**
     * The nonce to send in the identity request, or null if none can be made.
     */
    byte[] generateInitialNonce(long remoteGuid, long sessionId);
}
