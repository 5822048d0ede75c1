package com.renrilin.exception;

/**
 * Unchecked exception whose message is built with "{}" placeholders from the given objects; a trailing Throwable
 * is kept as the cause.
 */
public class DebugRuntimeException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    protected final Object[] objects;

    public DebugRuntimeException(String message) {
        super(message);
        this.objects = new Object[0];
    }

    public DebugRuntimeException(Throwable cause) {
        super(cause);
        this.objects = new Object[0];
    }

    public DebugRuntimeException(String message, Throwable cause) {
        super(message, cause);
        this.objects = new Object[0];
    }

    public DebugRuntimeException(String message, Throwable cause, Object... objects) {
        super(DebugMessage.format(message, objects), cause);
        this.objects = objects;
    }

    public DebugRuntimeException(String message, Object... objects) {
        super(DebugMessage.format(message, objects), DebugMessage.cause(message, objects));
        this.objects = objects;
    }
}
