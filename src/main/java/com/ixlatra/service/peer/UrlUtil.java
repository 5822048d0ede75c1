package com.ixlatra.service.peer;

public final class UrlUtil {
    private UrlUtil() {
    }

    /** The URL with https in place of http. */
    public static String toSecureUrl(String url) {
        return url.startsWith("http://") ? "https://" + url.substring("http://".length()) : url;
    }
}
