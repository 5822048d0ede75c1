package com.ixlatra.service.ui.http.rest;

import com.ixlatra.service.CPService;
import com.ixlatra.service.ui.http.HttpTokenAuthorizer;

/** Registered at its path; what it serves is not known from this code, so every method answers 405. */
public class BasicRestoreJobRestHandler extends ARestHandler {
    private static final long serialVersionUID = -7045021563419466219L;

    public BasicRestoreJobRestHandler(CPService app, HttpTokenAuthorizer httpAuthorizer) {
        super(app, httpAuthorizer);
    }
}
