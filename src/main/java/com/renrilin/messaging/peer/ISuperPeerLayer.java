/*
 * Declares a relay contract keyed by 64-bit guids: delivering, proxying or broadcasting messages,
 * reporting an authorized peer, and mapping a client's guid to its super-peer's. The delivery and
 * authorization calls throw PeerException, while cache, lookup, logging and close calls declare no
 * checked exception.
 */
package com.renrilin.messaging.peer;

import com.renrilin.messaging.IMessage;
import com.renrilin.peer.exception.PeerException;

/**
 * A relay layer that reaches peers this layer is not connected to.
 */
public interface ISuperPeerLayer {

    void sendMessage(long guid, IMessage message) throws PeerException;

    void proxyMessage(long guid, IMessage message) throws PeerException;

    void broadcastMessage(IMessage message) throws PeerException;

    void peerAuthorized(long guid) throws PeerException;

    void clearPeerCache();

    PeerGroup getPeerGroup();

    long getGuid();

    long getSuperPeerGuidForClient(long clientGuid);

    void log();

    void logStats();

    void close();
}
