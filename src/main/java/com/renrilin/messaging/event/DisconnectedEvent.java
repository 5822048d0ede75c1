/*
 * Peer event that also carries the session that ended, so listeners can tell which session of the
 * peer closed.
 */
package com.renrilin.messaging.event;

import com.renrilin.messaging.ISession;
import com.renrilin.messaging.peer.PeerLayer;
import com.renrilin.messaging.peer.RemotePeer;

/**
 * The session of a connected remote peer ended.
 */
public class DisconnectedEvent extends PeerEvent {

    private final ISession session;

    public DisconnectedEvent(PeerLayer source, RemotePeer targetPeer, ISession session) {
        super(source, targetPeer);
        this.session = session;
    }

    public ISession getSession() {
        return session;
    }
}
