package com.renrilin.messaging;

import com.renrilin.exception.DebugRuntimeException;

/**
 * An NIO message id the session's message factory does not know. Unchecked and not an IOException, so
 * the read loop can tell it from I/O failures.
 */
public class UnknownMessageTypeException extends DebugRuntimeException {
    private static final long serialVersionUID = 1L;

    private final short messageId;

    public UnknownMessageTypeException(short messageId, String message, Object... objects) {
        super(message, objects);
        this.messageId = messageId;
    }

    public short getMessageId() {
        return messageId;
    }
}
