package com.ixlatra.service.ui.http.rest;

import com.ixlatra.service.CPService;
import com.ixlatra.service.ui.http.HttpTokenAuthorizer;

/** Registered at its path; what it serves is not known from this code, so every method answers 405. */
public class LocalArchiveRestHandler extends ARestHandler {
    private static final long serialVersionUID = -1288617906262366004L;

    public LocalArchiveRestHandler(CPService app, HttpTokenAuthorizer httpAuthorizer) {
        super(app, httpAuthorizer);
    }
}
