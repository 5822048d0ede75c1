/*
 * Reports an agent failing to shut down, keeping the underlying cause for callers.
 */
package com.renrilin.peer.exception;

public class AgentTearDownException extends Exception {
    private static final long serialVersionUID = 1L;

    public AgentTearDownException(String message, Throwable cause) {
        super(message, cause);
    }
}
