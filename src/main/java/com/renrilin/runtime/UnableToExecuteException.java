/*
 * Narrows RuntimeStateException to failures to execute, passing the message and an optional
 * Exception cause straight to the parent.
 */
package com.renrilin.runtime;

public class UnableToExecuteException extends RuntimeStateException {

    private static final long serialVersionUID = -5323351048559286401L;

    public UnableToExecuteException(String message) {
        super(message);
    }

    public UnableToExecuteException(String message, Exception cause) {
        super(message, cause);
    }
}
