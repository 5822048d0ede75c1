/*
 * Exposes the serviceBackup section of the config through the shared config REST handling in
 * AConfigRestHandler, by overriding only section().
 */
package com.ixlatra.service.ui.http.rest;

import com.ixlatra.service.CPService;
import com.ixlatra.service.ui.http.HttpTokenAuthorizer;
import com.renrilin.config.IConfigComponent;

/** The config's backup section over REST. */
public class ServiceBackupConfigRestHandler extends AConfigRestHandler {
    private static final long serialVersionUID = 6212091861937640417L;

    public ServiceBackupConfigRestHandler(CPService app, HttpTokenAuthorizer httpAuthorizer) {
        super(app, httpAuthorizer);
    }

    @Override
    protected IConfigComponent section() {
        // The config component the inherited handling reads and writes.
        return app.getConfig().serviceBackup;
    }
}
