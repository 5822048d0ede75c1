/*
 * Builds the login screen's data from the configured authority location and the app's single
 * sign-on flags, returned as one flat JSON object.
 */
package com.ixlatra.service.ui.http.rest;

import com.ixlatra.common.AuthorityLocation;
import com.ixlatra.service.CPService;
import com.ixlatra.service.ui.http.HttpResponse;
import com.ixlatra.service.ui.http.HttpTokenAuthorizer;
import com.renrilin.core.CommandException;
import com.google.gson.JsonObject;

/** GET: what the login screen shows (authority address, user name, single sign-on). */
public class LoginSetupRestHandler extends ARestHandler {
    private static final long serialVersionUID = -6542207066407211357L;

    public LoginSetupRestHandler(CPService app, HttpTokenAuthorizer httpAuthorizer) {
        super(app, httpAuthorizer);
    }

    @Override
    public HttpResponse get(String id, QueryParams queryParams) throws CommandException {
        // The authority location comes from the service peer config, not from a live connection,
        // so this answers even while offline.
        final AuthorityLocation authority = app.getConfig().servicePeer.authority.getValue();
        final JsonObject json = new JsonObject();
        // When the authority is set to hide its address, the property is null, so the login screen
        // has no address to show.
        json.addProperty("address", authority.isHideAddress() ? null : authority.getFullAddress());
        json.addProperty("username", authority.getUsername());
        // The three SSO properties come from the app itself rather than from the authority
        // location.
        json.addProperty("ssoEnabled", app.isSsoEnabled());
        json.addProperty("ssoRequired", app.isSsoRequired());
        json.addProperty("ssoProvider", app.getSsoProvider());
        return new HttpResponse(json.toString());
    }
}
