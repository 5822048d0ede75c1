package com.renrilin.service;

import com.ixlatra.common.CPErrors;
import com.renrilin.core.CommandException;

/**
 * Thrown for a command that needs authorization while this client is not authorized.
 */
public class NotAuthorizedException extends CommandException {
    private static final long serialVersionUID = 2474146043711695283L;

    public NotAuthorizedException(BaseClientCmd<?> command) {
        super(CPErrors.Global.NOT_AUTHORIZED, "Not authorized to run command {}", command.getClass().getName());
    }
}
