/*
 * Exposes the migrationConfig section of the config through the shared config REST handling in
 * AConfigRestHandler, whose only hook here is section().
 */
package com.ixlatra.service.ui.http.rest;

import com.ixlatra.service.CPService;
import com.ixlatra.service.ui.http.HttpTokenAuthorizer;
import com.renrilin.config.IConfigComponent;

/** The config's user migration section over REST. */
public class MigrationConfigRestHandler extends AConfigRestHandler {
    private static final long serialVersionUID = -6402981144617063129L;

    public MigrationConfigRestHandler(CPService app, HttpTokenAuthorizer httpAuthorizer) {
        super(app, httpAuthorizer);
    }

    @Override
    protected IConfigComponent section() {
        // Which config component is read and written by the inherited handling.
        return app.getConfig().migrationConfig;
    }
}
