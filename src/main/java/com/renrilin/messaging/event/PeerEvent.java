/*
 * Base of the peer events. It holds the layer that raised the event and the remote peer it
 * concerns, and prints as the subclass name with that peer in brackets.
 */
package com.renrilin.messaging.event;

import com.renrilin.event.IEvent;
import com.renrilin.messaging.peer.PeerLayer;
import com.renrilin.messaging.peer.RemotePeer;

/**
 * An event a PeerLayer publishes about one of its remote peers.
 */
public abstract class PeerEvent implements IEvent {

    private final PeerLayer source;
    private final RemotePeer targetPeer;

    protected PeerEvent(PeerLayer source, RemotePeer targetPeer) {
        this.source = source;
        this.targetPeer = targetPeer;
    }

    @Override
    public PeerLayer getSource() {
        return source;
    }

    public RemotePeer getTargetPeer() {
        return targetPeer;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + targetPeer + "]";
    }
}
