package com.renrilin.messaging.event;

import com.renrilin.messaging.peer.PeerLayer;
import com.renrilin.messaging.peer.RemotePeer;

/**
 * A remote peer finished authentication and joined the group.
 */
public class JoinEvent extends PeerEvent {

    public JoinEvent(PeerLayer source, RemotePeer targetPeer) {
        super(source, targetPeer);
    }
}
