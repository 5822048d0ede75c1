package com.ixlatra.service;

import com.renrilin.utils.LangUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Model part: authority addresses used before, primary to secondary, tried when the configured one fails.
 */
public class AuthorityFallbacks implements Serializable {
    private static final long serialVersionUID = 4211907521374302315L;

    private final Map<String, String> fallbacks = new LinkedHashMap<String, String>();

    /** A primary without a value is not kept. */
    public synchronized void addFallback(String primary, String secondary) {
        if (LangUtils.hasValue(primary)) {
            fallbacks.put(primary, secondary);
        }
    }

    @Override
    public synchronized String toString() {
        return "AuthorityFallbacks" + fallbacks;
    }
}
