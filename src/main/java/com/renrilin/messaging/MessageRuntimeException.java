/*
 * An unchecked messaging failure. MessageFactory throws it, with the cause, when a registered
 * message class cannot be instantiated.
 */
package com.renrilin.messaging;

public class MessageRuntimeException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public MessageRuntimeException(String message) {
        super(message);
    }

    public MessageRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
