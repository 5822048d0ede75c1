package com.renrilin.messaging;

/**
 * Thrown by a receiver's validation to refuse a message.
 */
public class MessageRejectedException extends MessageException {
    private static final long serialVersionUID = 1L;

    public MessageRejectedException(String message) {
        super(message);
    }
}
