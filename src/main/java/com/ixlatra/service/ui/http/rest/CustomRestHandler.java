/*
 * Reads and writes named custom properties without token authorization, but only while the service
 * model reports it is not yet authorized. GET returns the raw value of one property named by id
 * and refuses a request for all of them. PUT stores the body value found under the same key, then
 * asks the app to re-read its custom settings and saves the config only when that reports a
 * change.
 */
package com.ixlatra.service.ui.http.rest;

import com.ixlatra.service.CPService;
import com.ixlatra.service.ui.http.BadRequestException;
import com.ixlatra.service.ui.http.HttpResponse;
import com.ixlatra.service.ui.http.HttpTokenAuthorizer;
import com.ixlatra.service.ui.http.IHttpConstants;
import com.ixlatra.service.ui.http.UnauthorizedException;
import com.renrilin.core.CommandException;
import com.renrilin.utils.LangUtils;

import javax.servlet.http.HttpServletRequest;

public class CustomRestHandler extends ARestHandler {

    private static final long serialVersionUID = 3118157300844079643L;

    public CustomRestHandler(CPService app, HttpTokenAuthorizer httpAuthorizer) {
        super(app, httpAuthorizer);
    }

    @Override
    protected void checkAuthorized(HttpServletRequest request) throws UnauthorizedException {
        // No authorization required for this handler
    }

    @Override
    public HttpResponse get(String id, QueryParams queryParams) throws CommandException {
        if (app.getModel().isAuthorized()) {
            throw new BadRequestException("Unable to get custom settings while authorized, only available prior to authorization.");
        }
        if (LangUtils.hasValue(id)) {
            String customProperty = app.getCustomProperty(id);
            return new HttpResponse(customProperty);
        } else {
            throw new BadRequestException("Unable to get all custom properties. You can only get the value of a given property.");
        }
    }

    @Override
    public HttpResponse put(String key, BodyParams params) throws CommandException {
        if (app.getModel().isAuthorized()) {
            throw new BadRequestException("Unable to get custom settings while authorized, only available prior to authorization.");
        }
        String value = params.getStringOptional(key);
        if (LangUtils.hasValue(key) && LangUtils.hasValue(value)) {
            app.setCustomProperty(key, value);
            boolean configChanged = app.readCustom();
            if (configChanged) {
                app.saveConfig();
            }
        }
        return IHttpConstants.SUCCESS_EMPTY_RESPONSE;

    }

}
