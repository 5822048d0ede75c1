/*
 * Reports an agent failing to start, keeping the underlying cause.
 */
package com.renrilin.peer.exception;

public class AgentStartUpException extends Exception {
    private static final long serialVersionUID = 1L;

    public AgentStartUpException(String message, Throwable cause) {
        super(message, cause);
    }
}
