package com.renrilin.utils;

/**
 * Makes text safe to put into HTML.
 */
public final class XSSFilter {
    private XSSFilter() {
    }

    /** The text with the HTML special characters replaced by entities. */
    public static String text(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
            case '&': sb.append("&amp;"); break;
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&#39;"); break;
            default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
