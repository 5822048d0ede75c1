package com.renrilin.plan;

/**
 * No archive spec can be given for a plan yet.
 */
public class InvalidPlanArchiveSpecException extends Exception {
    private static final long serialVersionUID = -3650412291457417207L;

    public InvalidPlanArchiveSpecException(String message) {
        super(message);
    }
}
