package com.renrilin.utils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collection;
import java.util.Map;

/**
 * Null-safe helpers for strings, collections and stacks.
 */
public final class LangUtils {
    /** Longest message text written to the log by getLoggableMessageString. */
    static final int MAX_LOGGABLE_LENGTH = 1000;

    private LangUtils() {
    }

    /** True if the string has a non-whitespace character. */
    public static boolean hasValue(String s) {
        return s != null && s.trim().length() > 0;
    }

    public static boolean hasElements(Collection<?> c) {
        return c != null && !c.isEmpty();
    }

    public static boolean hasElements(Map<?, ?> m) {
        return m != null && !m.isEmpty();
    }

    public static boolean hasElements(Object[] a) {
        return a != null && a.length > 0;
    }

    public static boolean equals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    /** Compares two strings, null first. */
    public static int compare(String a, String b, boolean ignoreCase) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return ignoreCase ? a.compareToIgnoreCase(b) : a.compareTo(b);
    }

    /** The first argument that is not null, or null. */
    @SafeVarargs
    public static <T> T coalesce(T... values) {
        for (T v : values) {
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** The message text cut to a length fit for one log line. */
    public static String getLoggableMessageString(String msg) {
        if (msg == null || msg.length() <= MAX_LOGGABLE_LENGTH) {
            return msg;
        }
        return msg.substring(0, MAX_LOGGABLE_LENGTH) + "...(" + msg.length() + " chars)";
    }

    public static String dumpStack(Throwable t) {
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    public static String stackElementsToString(StackTraceElement[] elements) {
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement e : elements) {
            sb.append("\tat ").append(e).append('\n');
        }
        return sb.toString();
    }
}
