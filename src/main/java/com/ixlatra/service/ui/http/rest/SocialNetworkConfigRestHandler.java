/*
 * Exposes the socialNetwork section of the config through the shared config REST handling in
 * AConfigRestHandler, by overriding only section().
 */
package com.ixlatra.service.ui.http.rest;

import com.ixlatra.service.CPService;
import com.ixlatra.service.ui.http.HttpTokenAuthorizer;
import com.renrilin.config.IConfigComponent;

/** The config's per-user and per-computer section over REST. */
public class SocialNetworkConfigRestHandler extends AConfigRestHandler {
    private static final long serialVersionUID = 8123970391157612238L;

    public SocialNetworkConfigRestHandler(CPService app, HttpTokenAuthorizer httpAuthorizer) {
        super(app, httpAuthorizer);
    }

    @Override
    protected IConfigComponent section() {
        // The config component that the inherited handling reads and writes.
        return app.getConfig().socialNetwork;
    }
}
