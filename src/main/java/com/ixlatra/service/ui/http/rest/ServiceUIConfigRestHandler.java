/*
 * Exposes the serviceUI section of the config through the shared config REST handling in
 * AConfigRestHandler, by overriding only section().
 */
package com.ixlatra.service.ui.http.rest;

import com.ixlatra.service.CPService;
import com.ixlatra.service.ui.http.HttpTokenAuthorizer;
import com.renrilin.config.IConfigComponent;

/** The config's UI section over REST. */
public class ServiceUIConfigRestHandler extends AConfigRestHandler {
    private static final long serialVersionUID = 3049132187739145310L;

    public ServiceUIConfigRestHandler(CPService app, HttpTokenAuthorizer httpAuthorizer) {
        super(app, httpAuthorizer);
    }

    @Override
    protected IConfigComponent section() {
        // The config component the inherited handling reads and writes.
        return app.getConfig().serviceUI;
    }
}
