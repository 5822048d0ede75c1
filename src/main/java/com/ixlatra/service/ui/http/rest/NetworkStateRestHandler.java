/*
 * Reports the authority's address, whether the peer is connected to it and whether it is logged
 * in, built from the app's current authority computer and peer state.
 */
package com.ixlatra.service.ui.http.rest;

import com.ixlatra.common.Computer;
import com.ixlatra.service.CPService;
import com.ixlatra.service.ui.http.HttpResponse;
import com.ixlatra.service.ui.http.HttpTokenAuthorizer;
import com.renrilin.core.CommandException;
import com.google.gson.JsonObject;

/** GET: the authority's address and whether the service is connected and logged in to it. */
public class NetworkStateRestHandler extends ARestHandler {
    private static final long serialVersionUID = -1053986451627707914L;

    public NetworkStateRestHandler(CPService app, HttpTokenAuthorizer httpAuthorizer) {
        super(app, httpAuthorizer);
    }

    @Override
    public HttpResponse get(String id, QueryParams queryParams) throws CommandException {
        // getCPC can be null, when no authority computer is known; then the address is null and
        // connected is false.
        final Computer cpc = app.getCPC();
        final JsonObject json = new JsonObject();
        json.addProperty("authorityAddress", cpc == null ? null : cpc.getFullAddress());
        // The null check comes first, so isConnected is asked only when a guid exists.
        json.addProperty("authorityConnected", cpc != null && app.getPeer().isConnected(cpc.getGuid()));
        // Logged-in is asked of the peer directly and is not guarded by the null check above.
        json.addProperty("authorityLoggedIn", app.getPeer().isCPCLoggedIn());
        return new HttpResponse(json.toString());
    }
}
