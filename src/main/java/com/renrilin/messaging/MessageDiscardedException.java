package com.renrilin.messaging;

/**
 * A discardable message was dropped because the outbound queue was full.
 */
public class MessageDiscardedException extends MessageException {
    private static final long serialVersionUID = 1L;

    private final int length;

    public MessageDiscardedException(int length) {
        super("Message discarded, length=" + length);
        this.length = length;
    }

    public int getLength() {
        return length;
    }
}
