package com.ixlatra.common;

import com.renrilin.messaging.peer.PeerLayer;

/** The peer controller of the legacy (backup) network. */
public interface ILegacyPeerController {

    PeerLayer getPeerLayer();

    void reconnect(long guid);

    boolean disconnect(long guid);

    void log();
}
