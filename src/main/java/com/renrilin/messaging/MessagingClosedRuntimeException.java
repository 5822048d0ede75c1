/*
 * Unchecked exception with the fixed message Messaging closed and no other state.
 */
package com.renrilin.messaging;

public class MessagingClosedRuntimeException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public MessagingClosedRuntimeException() {
        super("Messaging closed");
    }
}
