package com.renrilin.messaging.security;

/**
 * The kind of party on the other side of a session.
 */
public enum PeerEntity {
    PEER(false),
    AUTHORITY(true);

    /**
     * What a session's remote side counts as until something identifies it.
     */
    public static final PeerEntity DEFAULT_IDENTITY = PEER;

    private final boolean server;

    private PeerEntity(boolean server) {
        this.server = server;
    }

    public boolean isServer() {
        return server;
    }
}
