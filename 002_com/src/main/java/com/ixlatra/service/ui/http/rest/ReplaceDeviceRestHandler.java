package com.ixlatra.service.ui.http.rest;

import com.ixlatra.service.CPService;
import com.ixlatra.service.ui.http.HttpResponse;
import com.ixlatra.service.ui.http.HttpTokenAuthorizer;
import com.renrilin.core.CommandException;
import com.google.gson.Gson;

/** GET: the state of replacing another device with this one. */
public class ReplaceDeviceRestHandler extends ARestHandler {
    private static final long serialVersionUID = -8707357327106339962L;

    public ReplaceDeviceRestHandler(CPService app, HttpTokenAuthorizer httpAuthorizer) {
        super(app, httpAuthorizer);
    }

    @Override
    public HttpResponse get(String id, QueryParams queryParams) throws CommandException {
        return new HttpResponse(new Gson().toJson(app.getModel().getReplaceDeviceModel()));
    }
}
