package com.renrilin.messaging;

import java.io.IOException;

/**
 * A write on a connection that is already closed.
 */
public class DisconnectedException extends IOException {
    private static final long serialVersionUID = 1L;

    public DisconnectedException(String message) {
        super(message);
    }
}
