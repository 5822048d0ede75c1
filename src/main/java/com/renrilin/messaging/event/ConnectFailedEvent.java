package com.renrilin.messaging.event;

import com.renrilin.messaging.peer.PeerLayer;
import com.renrilin.messaging.peer.RemotePeer;

/**
 * A connect attempt to a remote peer failed before the session started.
 */
public class ConnectFailedEvent extends PeerEvent {

    private final Exception cause;

    public ConnectFailedEvent(PeerLayer source, RemotePeer targetPeer, Exception cause) {
        super(source, targetPeer);
        this.cause = cause;
    }

    public Exception getCause() {
        return cause;
    }
}
