package com.ixlatra.service.ui.http.rest;

import com.ixlatra.service.CPService;
import com.ixlatra.service.ui.http.HttpTokenAuthorizer;

/** Registered at its path; what it serves is not known from this code, so every method answers 405. */
public class ContentViewEventRestHandler extends ARestHandler {
    private static final long serialVersionUID = 5594017447262402914L;

    public ContentViewEventRestHandler(CPService app, HttpTokenAuthorizer httpAuthorizer) {
        super(app, httpAuthorizer);
    }
}
