/*
 * Answers one general setting as a JSON object with a single property, whose name is the requested
 * key and whose value comes from the settings manager.
 */
package com.ixlatra.service.ui.http.rest;

import com.ixlatra.service.CPService;
import com.ixlatra.service.ui.http.BadRequestException;
import com.ixlatra.service.ui.http.HttpResponse;
import com.ixlatra.service.ui.http.HttpTokenAuthorizer;
import com.renrilin.core.CommandException;
import com.renrilin.utils.LangUtils;
import com.google.gson.JsonObject;

/** GET /v1/GeneralSettings/&lt;key&gt;: the general setting's value from the authority, null when unset. */
public class GeneralSettingsRestHandler extends ARestHandler {
    private static final long serialVersionUID = -4386912303590148802L;

    public GeneralSettingsRestHandler(CPService app, HttpTokenAuthorizer httpAuthorizer) {
        super(app, httpAuthorizer);
    }

    @Override
    public HttpResponse get(String id, QueryParams queryParams) throws CommandException {
        // A request without a key is rejected before the settings are looked up.
        if (!LangUtils.hasValue(id)) {
            throw new BadRequestException("Name the setting: /v1/GeneralSettings/<key>");
        }
        final JsonObject json = new JsonObject();
        // The key is echoed as the property name, so /v1/GeneralSettings/foo yields an object with
        // property foo; the null default is the value an unset key gets.
        json.addProperty(id, app.getSettingsManager().getGeneralSetting(id, null));
        return new HttpResponse(json.toString());
    }
}
