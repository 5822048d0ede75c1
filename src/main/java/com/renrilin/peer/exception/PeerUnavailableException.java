package com.renrilin.peer.exception;

/**
 * The remote peer has no open session to send on, or cannot be reached.
 */
public class PeerUnavailableException extends PeerException {
    private static final long serialVersionUID = 1L;

    public PeerUnavailableException() {
        super("Peer unavailable");
    }

    public PeerUnavailableException(String message) {
        super(message);
    }

    public PeerUnavailableException(String message, Throwable cause) {
        super(message, cause);
    }
}
