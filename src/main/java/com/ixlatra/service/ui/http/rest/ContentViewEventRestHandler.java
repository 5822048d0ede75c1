/*
 * Turns a POSTed view name into a content-view event on the app's event publisher and answers with
 * an empty success.
 */
package com.ixlatra.service.ui.http.rest;

import com.ixlatra.service.CPService;
import com.ixlatra.service.ui.http.HttpResponse;
import com.ixlatra.service.ui.http.HttpTokenAuthorizer;
import com.ixlatra.service.ui.http.IHttpConstants;
import com.renrilin.core.CommandException;

import javax.servlet.http.HttpServletRequest;

/** POST {"view":"..."}: the UI showed the named view; published as an app event. */
public class ContentViewEventRestHandler extends ARestHandler {
    private static final long serialVersionUID = 5594017447262402914L;

    public ContentViewEventRestHandler(CPService app, HttpTokenAuthorizer httpAuthorizer) {
        super(app, httpAuthorizer);
    }

    @Override
    public HttpResponse post(BodyParams params, HttpServletRequest request) throws CommandException {
        // getString throws BadRequestException when "view" is missing or null, so no event is
        // published then.
        app.getAppEventPublisher().publishContentView(params.getString("view"));
        return IHttpConstants.SUCCESS_EMPTY_RESPONSE;
    }
}
