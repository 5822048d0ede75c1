package com.renrilin.messaging;

/**
 * The session or channel a message was sent on is closed.
 */
public class MessagingClosedException extends MessageException {
    private static final long serialVersionUID = 1L;

    public MessagingClosedException() {
        super("Messaging closed");
    }

    public MessagingClosedException(Throwable cause) {
        super(cause);
    }
}
