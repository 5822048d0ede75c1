/*
 * The checked root exception of the messaging layer. Its protected constructors leave bare or
 * cause-only instances to subclasses, as MessagingClosedException does.
 */
package com.renrilin.messaging;

/**
 * Base checked exception of the messaging layer.
 */
public class MessageException extends Exception {
    private static final long serialVersionUID = 1L;

    public MessageException(String message) {
        super(message);
    }

    public MessageException(String message, Throwable cause) {
        super(message, cause);
    }

    protected MessageException(Throwable cause) {
        super(cause);
    }

    protected MessageException() {
    }
}
