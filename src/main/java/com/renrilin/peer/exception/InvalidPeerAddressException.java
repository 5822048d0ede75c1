/*
 * A peer exception carrying only a message about an unusable peer address.
 */
package com.renrilin.peer.exception;

public class InvalidPeerAddressException extends PeerException {
    private static final long serialVersionUID = 1L;

    public InvalidPeerAddressException(String message) {
        super(message);
    }
}
