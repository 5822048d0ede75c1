package com.ixlatra.service.ui.http.rest;

import com.ixlatra.service.CPService;
import com.ixlatra.service.ui.http.HttpTokenAuthorizer;
import com.renrilin.security.ILoginMonitor;

/** Registered at its path; what it serves is not known from this code, so every method answers 405. */
public class PrivatePasswordDataKeyRestHandler extends ARestHandler {
    private static final long serialVersionUID = 2092914829211766001L;

    public PrivatePasswordDataKeyRestHandler(CPService app, HttpTokenAuthorizer httpAuthorizer, ILoginMonitor loginMonitor) {
        super(app, httpAuthorizer);
    }
}
