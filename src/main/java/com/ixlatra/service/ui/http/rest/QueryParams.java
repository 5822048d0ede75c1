package com.ixlatra.service.ui.http.rest;

import java.util.Map;

/**
 * The query parameters of a request.
 */
public class QueryParams {
    private final Map<String, String[]> params;

    public QueryParams(Map<String, String[]> params) {
        this.params = params;
    }

    /** The first value, or null. */
    public String get(String name) {
        final String[] v = params.get(name);
        return v == null || v.length == 0 ? null : v[0];
    }
}
