/*
 * Writes a line sent by the UI into the log through a logger named "UI", at the requested level or
 * INFO when none is given.
 */
package com.ixlatra.service.ui.http.rest;

import com.ixlatra.service.CPService;
import com.ixlatra.service.ui.http.HttpResponse;
import com.ixlatra.service.ui.http.HttpTokenAuthorizer;
import com.ixlatra.service.ui.http.IHttpConstants;
import com.renrilin.core.CommandException;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;

import javax.servlet.http.HttpServletRequest;

import org.apache.logging.log4j.Level;

/** POST {"level":"INFO","message":"..."}: writes a line of the UI into the service's log. */
public class LogRestHandler extends ARestHandler {
    private static final long serialVersionUID = 1541349962317811003L;
    /**
     * A separate named logger, so UI lines can be told apart from the service's own.
     */
    private static final Logger uiLog = LoggerFactory.getLogger("UI");

    public LogRestHandler(CPService app, HttpTokenAuthorizer httpAuthorizer) {
        super(app, httpAuthorizer, true);
    }

    @Override
    public HttpResponse post(BodyParams params, HttpServletRequest request) throws CommandException {
        final String level = params.getStringOptional("level");
        // A missing level means INFO, while an unknown one is rejected before anything is logged;
        // passing the message as a "{}" argument keeps any braces in it from being read as
        // placeholders.
        uiLog.log(level == null ? Level.INFO : LogLevelRestHandler.level(level), "{}", params.getString("message"));
        return IHttpConstants.SUCCESS_EMPTY_RESPONSE;
    }
}
