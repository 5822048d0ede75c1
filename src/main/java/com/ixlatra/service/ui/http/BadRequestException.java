/*
 * A CommandException that AHttpHandler answers with status 400.
 */
package com.ixlatra.service.ui.http;

import com.renrilin.core.CommandException;

/** Answered with 400. */
public class BadRequestException extends CommandException {
    private static final long serialVersionUID = -5150372617826352263L;

    public BadRequestException(String message) {
        super(message);
    }

    public BadRequestException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * The enum's name is also used as the message.
     */
    public BadRequestException(Enum<?> error) {
        super(error, error.name());
    }
}
