package com.renrilin.messaging.event;

import com.renrilin.messaging.peer.PeerLayer;
import com.renrilin.messaging.peer.RemotePeer;

/**
 * A connect attempt to a remote peer started.
 */
public class ConnectingEvent extends PeerEvent {

    private final int attempts;

    public ConnectingEvent(int attempts, PeerLayer source, RemotePeer targetPeer) {
        super(source, targetPeer);
        this.attempts = attempts;
    }
}
