/*
 * Marks a command failure tied to runtime state, as a CommandException subtype carrying a message
 * and an optional cause.
 */
package com.renrilin.runtime;

import com.renrilin.core.CommandException;

public class RuntimeStateException extends CommandException {

    private static final long serialVersionUID = 4401858677014900215L;

    public RuntimeStateException(String message) {
        super(message);
    }

    public RuntimeStateException(String message, Throwable cause) {
        super(message, cause);
    }
}
