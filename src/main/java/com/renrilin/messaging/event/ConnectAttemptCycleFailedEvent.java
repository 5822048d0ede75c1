package com.renrilin.messaging.event;

import com.renrilin.messaging.peer.PeerLayer;
import com.renrilin.messaging.peer.RemotePeer;

/**
 * Every address and layer of a remote peer was tried without success.
 */
public class ConnectAttemptCycleFailedEvent extends PeerEvent {

    public ConnectAttemptCycleFailedEvent(PeerLayer source, RemotePeer targetPeer) {
        super(source, targetPeer);
    }
}
