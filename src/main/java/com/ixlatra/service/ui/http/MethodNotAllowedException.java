/*
 * A CommandException for a refused HTTP method, whose message names the method, for example
 * "Method not allowed: DELETE".
 */
package com.ixlatra.service.ui.http;

import com.renrilin.core.CommandException;

/** Answered with 405. */
public class MethodNotAllowedException extends CommandException {
    private static final long serialVersionUID = 1953407744163402017L;

    public MethodNotAllowedException(String method) {
        super("Method not allowed: " + method);
    }
}
