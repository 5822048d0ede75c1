/*
 * The CommandException that checkAuthorized throws when the token is missing or not accepted. Its
 * message is fixed.
 */
package com.ixlatra.service.ui.http;

import com.renrilin.core.CommandException;

/** Answered with 401. */
public class UnauthorizedException extends CommandException {
    private static final long serialVersionUID = 5790140711452187423L;

    public UnauthorizedException() {
        super("Missing or bad token");
    }
}
