/*
 * Carries the remote peer whose session ended to EventBus subscribers. It holds the peer as given
 * and prints it in toString.
 */
package com.ixlatra.service.event;

import com.renrilin.messaging.peer.RemotePeer;

/**
 * EventBus event: a peer's session has ended.
 */
public class PeerDisconnectedEvent {
    private final RemotePeer disconnectedPeer;

    public PeerDisconnectedEvent(RemotePeer disconnectedPeer) {
        this.disconnectedPeer = disconnectedPeer;
    }

    public RemotePeer getDisconnectedPeer() {
        return disconnectedPeer;
    }

    @Override
    public String toString() {
        return "PeerDisconnectedEvent [disconnectedPeer=" + disconnectedPeer + "]";
    }
}
