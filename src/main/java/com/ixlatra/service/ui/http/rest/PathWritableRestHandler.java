/*
 * Tries to write in the folder named by the path query parameter and answers the outcome as a
 * writable flag.
 */
package com.ixlatra.service.ui.http.rest;

import com.ixlatra.service.CPService;
import com.ixlatra.service.ui.http.HttpResponse;
import com.ixlatra.service.ui.http.HttpTokenAuthorizer;
import com.renrilin.core.CommandException;
import com.renrilin.io.WriteAccessTest;
import com.google.gson.JsonObject;

/** GET ?path=...: whether the service can write in the folder. */
public class PathWritableRestHandler extends ARestHandler {
    private static final long serialVersionUID = 4660385305296447113L;

    public PathWritableRestHandler(CPService app, HttpTokenAuthorizer httpAuthorizer) {
        super(app, httpAuthorizer);
    }

    @Override
    public HttpResponse get(String id, QueryParams queryParams) throws CommandException {
        boolean writable;
        try {
            // Any exception from the test, including one caused by a missing path parameter,
            // counts as not writable, so this step never turns into an error response.
            new WriteAccessTest(queryParams.get("path")).performTest();
            writable = true;
        } catch (Exception e) {
            writable = false;
        }
        final JsonObject json = new JsonObject();
        json.addProperty("writable", writable);
        return new HttpResponse(json.toString());
    }
}
