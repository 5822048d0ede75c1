package com.renrilin.messaging;

/**
 * An NIO message header that cannot be built. Unchecked and not an IOException.
 */
public class InvalidHeaderException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public InvalidHeaderException(String message) {
        super(message);
    }
}
