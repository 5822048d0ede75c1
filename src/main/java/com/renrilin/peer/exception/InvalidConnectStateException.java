package com.renrilin.peer.exception;

/**
 * A remote peer's connection state cannot make the requested transition.
 */
public class InvalidConnectStateException extends PeerException {
    private static final long serialVersionUID = 1L;

    public InvalidConnectStateException(String message) {
        super(message);
    }
}
