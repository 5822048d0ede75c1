/*
 * Answers GET by running ApplicationStatusMessageBuildCmd on the runtime and returning the
 * result's own toJson output with status 200.
 */
package com.ixlatra.service.ui.http.rest;

import com.ixlatra.service.CPService;
import com.ixlatra.service.ui.http.HttpResponse;
import com.ixlatra.service.ui.http.HttpTokenAuthorizer;
import com.renrilin.core.CommandException;
import com.renrilin.service.app.ApplicationStatusMessageBuildCmd;

/** GET: the application's status (version, authorization, user). */
public class ApplicationStatusRestHandler extends ARestHandler {
    private static final long serialVersionUID = 2466187029563405411L;

    public ApplicationStatusRestHandler(CPService app, HttpTokenAuthorizer httpAuthorizer) {
        super(app, httpAuthorizer);
    }

    @Override
    public HttpResponse get(String id, QueryParams queryParams) throws CommandException {
        return new HttpResponse(runtime.run(new ApplicationStatusMessageBuildCmd()).toJson());
    }
}
