/*
 * Base for app controllers. It holds the app and a protected PeerLayer that subclasses assign and
 * clear, and it declares the init, start and stop lifecycle.
 */
package com.ixlatra.common.peer;

import com.ixlatra.common.IClientBackupApp;
import com.renrilin.messaging.peer.PeerLayer;
import com.renrilin.peer.exception.PeerException;

public abstract class PeerAppController {

    /**
     * Null until a subclass assigns it; getPeer returns it as it is.
     */
    protected PeerLayer peer;
    protected final IClientBackupApp app;

    protected PeerAppController(final IClientBackupApp app) {
        this.app = app;
    }

    public abstract void init() throws PeerException;

    public abstract void start() throws PeerException;

    public abstract void stop();

    // ========================================================================
    // Peer Controls

    public PeerLayer getPeer() {
        return peer;
    }

}
