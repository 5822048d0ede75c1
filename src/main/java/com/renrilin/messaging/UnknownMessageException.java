package com.renrilin.messaging;

/**
 * A message whose uid no map knows.
 */
public class UnknownMessageException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public UnknownMessageException(String message) {
        super(message);
    }
}
