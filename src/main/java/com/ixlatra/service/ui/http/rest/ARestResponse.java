package com.ixlatra.service.ui.http.rest;

/** Base of the REST answers written with Gson. */
public abstract class ARestResponse {
}
