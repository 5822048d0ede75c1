package com.ixlatra.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Formats version timestamps. The helpers that the older CPVersion held.
 */
public class CPVersionUtil {

    /**
     * GMT is forced in getVersionAsString, so Z always prints +0000: new Date(0) formats as
     * "1970-01-01T00:00:00:000+0000". Note the colon, not a dot, before the milliseconds.
     */
    public final static String FORMAT = "yyyy-MM-dd'T'HH:mm:ss:SSSZ";

    /**
     * Shared and mutable. It is only touched inside the synchronized getVersionAsString.
     */
    private final static SimpleDateFormat sdf = new SimpleDateFormat();
    private final static TimeZone gmt = TimeZone.getTimeZone("GMT");

    public static String asString(final long lVersion) {
        return lVersion + " (" + getVersionAsString(lVersion, FORMAT) + ")";
    }

    /**
     * Synchronized because the time zone and pattern are set on the shared sdf just before
     * formatting. Concurrent callers could otherwise format with another caller's pattern.
     */
    public synchronized static String getVersionAsString(long lVersion, String format) {
        sdf.setTimeZone(gmt); // Always set the time zone to GMT so we don't have to deal with it.
        sdf.applyPattern(format);
        return sdf.format(new Date(lVersion));
    }
}
