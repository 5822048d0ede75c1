package com.ixlatra.common.util;

public final class CPFormatter {

    private CPFormatter() {
    }

    /** Writes a registration key upper-case in dash-separated groups of four, e.g. ABCD-EFGH-JKLM-NPQR. */
    public static String formatKey(String key) {
        final String plain = key.replaceAll("[-\\s]", "").toUpperCase();
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < plain.length(); i += 4) {
            sb.append(i > 0 ? "-" : "").append(plain, i, Math.min(i + 4, plain.length()));
        }
        return sb.toString();
    }
}
