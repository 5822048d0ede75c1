package com.renrilin.utils;

/**
 * The operating systems the application tells apart.
 */
public enum Os {
    Windows, Macintosh, Linux, Solaris;

    /** The Os of a JVM "os.name" value; any other Unix counts as Linux. */
    public static Os fromOsName(String osName) {
        String n = osName == null ? "" : osName.toLowerCase();
        if (n.startsWith("windows")) {
            return Windows;
        } else if (n.startsWith("mac")) {
            return Macintosh;
        } else if (n.startsWith("sunos") || n.startsWith("solaris")) {
            return Solaris;
        }
        return Linux;
    }
}
