package com.renrilin.peer.exception;

/**
 * An agent of the same class is already in the agent list.
 */
public class AgentExistsException extends Exception {
    private static final long serialVersionUID = 1L;

    public AgentExistsException(String message) {
        super(message);
    }
}
