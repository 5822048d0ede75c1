/*
 * Checked base exception for peer failures; subclasses reuse its constructors for no message, a
 * message, or a message with cause.
 */
package com.renrilin.peer.exception;

public class PeerException extends Exception {
    private static final long serialVersionUID = 1L;

    public PeerException() {
    }

    public PeerException(String message) {
        super(message);
    }

    public PeerException(String message, Throwable cause) {
        super(message, cause);
    }
}
