package com.renrilin.utils;

import java.util.Locale;

/**
 * Text forms of durations and sizes for logs.
 */
public final class Formatter {
    private static final String[] SIZE_UNITS = { "B", "KB", "MB", "GB", "TB", "PB" };

    private Formatter() {
    }

    /** For example "250ms", "12.5s", "3m 20s", "2h 5m", "3d 4h". */
    public static String getDurationString(long ms) {
        if (ms < 1000) {
            return ms + "ms";
        }
        long s = ms / 1000;
        if (s < 60) {
            return String.format(Locale.ENGLISH, "%.1fs", ms / 1000.0);
        }
        long m = s / 60;
        if (m < 60) {
            return m + "m " + (s % 60) + "s";
        }
        long h = m / 60;
        if (h < 24) {
            return h + "h " + (m % 60) + "m";
        }
        return (h / 24) + "d " + (h % 24) + "h";
    }

    /** For example "512 B", "1.5 KB", "2.0 GB" (units of 1024). */
    public static String getFileSizeString(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        double v = bytes;
        int unit = 0;
        while (v >= 1024 && unit < SIZE_UNITS.length - 1) {
            v /= 1024;
            unit++;
        }
        return String.format(Locale.ENGLISH, "%.1f %s", v, SIZE_UNITS[unit]);
    }

    /** The last length characters of the string (all of it if shorter). */
    public static String leftTrim(String s, int length) {
        return s.length() <= length ? s : s.substring(s.length() - length);
    }
}
