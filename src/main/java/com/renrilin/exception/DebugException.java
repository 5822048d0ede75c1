package com.renrilin.exception;

/**
 * Checked exception whose message is built with "{}" placeholders from the given objects; a trailing Throwable is
 * kept as the cause.
 */
public class DebugException extends Exception {
    private static final long serialVersionUID = 1L;

    protected final Object[] objects;

    public DebugException(String message) {
        super(message);
        this.objects = new Object[0];
    }

    public DebugException(Throwable cause) {
        super(cause);
        this.objects = new Object[0];
    }

    public DebugException(String message, Throwable cause) {
        super(message, cause);
        this.objects = new Object[0];
    }

    public DebugException(String message, Throwable cause, Object... objects) {
        super(DebugMessage.format(message, objects), cause);
        this.objects = objects;
    }

    public DebugException(String message, Object... objects) {
        super(DebugMessage.format(message, objects), DebugMessage.cause(message, objects));
        this.objects = objects;
    }
}
