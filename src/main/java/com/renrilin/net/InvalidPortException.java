/*
 * An exception for a bad port number, passing its message and extra objects unchanged to its
 * parent.
 */
package com.renrilin.net;

import com.renrilin.exception.DebugRuntimeException;

/**
 * A port number outside 1..65535.
 */
public class InvalidPortException extends DebugRuntimeException {
    private static final long serialVersionUID = 1L;

    public InvalidPortException(String message, Object... objects) {
        super(message, objects);
    }
}
