package com.ixlatra.service.event;

import com.renrilin.messaging.peer.RemotePeer;

/**
 * EventBus event: the session with a peer is logged in or authorized, so messages may be sent to it.
 */
public class PeerReadyEvent {
    private final RemotePeer peer;

    public PeerReadyEvent(RemotePeer peer) {
        this.peer = peer;
    }

    public RemotePeer getPeer() {
        return peer;
    }

    @Override
    public String toString() {
        return "PeerReadyEvent [peer=" + peer + "]";
    }
}
