/*
 * On POST, calls app.deauthorize with a fixed reason text and answers with an empty success;
 * neither the body nor the request is read.
 */
package com.ixlatra.service.ui.http.rest;

import com.ixlatra.service.CPService;
import com.ixlatra.service.ui.http.HttpResponse;
import com.ixlatra.service.ui.http.HttpTokenAuthorizer;
import com.ixlatra.service.ui.http.IHttpConstants;
import com.renrilin.core.CommandException;

import javax.servlet.http.HttpServletRequest;

/** POST: resets the service to its state before any login (this computer is deauthorized). */
public class ResetServiceRestHandler extends ARestHandler {
    private static final long serialVersionUID = 3790140255290163418L;

    public ResetServiceRestHandler(CPService app, HttpTokenAuthorizer httpAuthorizer) {
        super(app, httpAuthorizer);
    }

    @Override
    public HttpResponse post(BodyParams params, HttpServletRequest request) throws CommandException {
        // The call runs before the answer is built, so success means it returned without throwing.
        app.deauthorize(null, "Reset by the user");
        return IHttpConstants.SUCCESS_EMPTY_RESPONSE;
    }
}
