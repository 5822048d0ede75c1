/*
 * Peer event with no data beyond its source layer and the peer it names.
 */
package com.renrilin.messaging.event;

import com.renrilin.messaging.peer.PeerLayer;
import com.renrilin.messaging.peer.RemotePeer;

/**
 * A remote peer identified itself.
 */
public class IdentEvent extends PeerEvent {

    public IdentEvent(PeerLayer source, RemotePeer targetPeer) {
        super(source, targetPeer);
    }
}
