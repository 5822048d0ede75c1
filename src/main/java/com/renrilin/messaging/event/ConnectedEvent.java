package com.renrilin.messaging.event;

import com.renrilin.messaging.peer.PeerLayer;
import com.renrilin.messaging.peer.RemotePeer;

/**
 * A session became ready. The peer is null while the remote side is not yet known.
 */
public class ConnectedEvent extends PeerEvent {

    public ConnectedEvent(PeerLayer source, RemotePeer targetPeer) {
        super(source, targetPeer);
    }
}
