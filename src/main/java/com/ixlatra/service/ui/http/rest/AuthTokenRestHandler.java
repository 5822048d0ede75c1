/*
 * REST endpoint that checks a previously issued token. POST reads the token field from the JSON
 * body and answers with a valid flag; an accepted token also resets the interaction id and
 * publishes a session start. The base authorization check is turned off so requests reach this
 * handler, and the token is masked whenever the body is logged.
 */
package com.ixlatra.service.ui.http.rest;

import com.ixlatra.service.CPService;
import com.ixlatra.service.ui.http.HttpResponse;
import com.ixlatra.service.ui.http.HttpTokenAuthorizer;
import com.ixlatra.service.ui.http.UnauthorizedException;
import com.renrilin.core.CommandException;
import com.renrilin.utils.LangUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import javax.servlet.http.HttpServletRequest;

public class AuthTokenRestHandler extends ARestHandler {

    private static final long serialVersionUID = 4013555925862707901L;

    private static final String TOKEN = "token";

    public AuthTokenRestHandler(CPService app, HttpTokenAuthorizer httpAuthorizer) {
        super(app, httpAuthorizer);
    }

    @Override
    public HttpResponse post(BodyParams params, HttpServletRequest request) throws CommandException, JsonParseException {
        final String token = params.getString(TOKEN);
        // A token is accepted only when it is valid and auto-login is allowed; if either is false,
        // the reply is {"valid":false} and no session event is published.
        boolean valid = httpAuthorizer.isTokenValid(token) && app.getUI().isAllowAutoLogin();
        final JsonObject jsonResponse = new JsonObject();
        jsonResponse.addProperty("valid", valid);
        if (valid) {
            final String interactionId = httpAuthorizer.resetInteractionId();
            final String locale = app.getConfig().serviceUI.getLocale().toString();
            app.getAppEventPublisher().publishSessionStart(interactionId, locale, false);
        }
        return new HttpResponse(jsonResponse.toString());
    }

    @Override
    protected void checkAuthorized(HttpServletRequest request) throws UnauthorizedException {
        // nop by design.  It would be a blocker otherwise
    }

    @Override
    protected void logBody(StringBuffer logMsg, String json, HttpServletRequest req) {
        // Replaces the whole body with a fixed masked token field, so no other body content
        // reaches the log either.
        if (LangUtils.hasValue(json)) {
            logMsg.append(", body=").append("{\"").append(TOKEN).append("\" : \"****\"}");
        }
    }

}
