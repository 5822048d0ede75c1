/*
 * An unchecked exception that passes its message and objects unchanged to DebugRuntimeException.
 */
package com.renrilin.messaging;

import com.renrilin.exception.DebugRuntimeException;

public class DuplicateMessageReceiverException extends DebugRuntimeException {
    private static final long serialVersionUID = 1L;

    public DuplicateMessageReceiverException(String message, Object... objects) {
        super(message, objects);
    }
}
