/*
 * Serializes the model's replace-device state as it stands and answers it on GET.
 */
package com.ixlatra.service.ui.http.rest;

import com.ixlatra.service.CPService;
import com.ixlatra.service.ui.http.HttpResponse;
import com.ixlatra.service.ui.http.HttpTokenAuthorizer;
import com.ixlatra.service.util.RestJsonBuilder;
import com.renrilin.core.CommandException;

/** GET: the state of replacing another device with this one. */
public class ReplaceDeviceRestHandler extends ARestHandler {
    private static final long serialVersionUID = -8707357327106339962L;

    public ReplaceDeviceRestHandler(CPService app, HttpTokenAuthorizer httpAuthorizer) {
        super(app, httpAuthorizer);
    }

    @Override
    public HttpResponse get(String id, QueryParams queryParams) throws CommandException {
        // A new Gson is built on each call instead of being held in a field; id and query are
        // ignored.
        return new HttpResponse(new RestJsonBuilder().create().toJson(app.getModel().getReplaceDeviceModel()));
    }
}
