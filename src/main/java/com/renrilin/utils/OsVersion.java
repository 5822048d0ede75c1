package com.renrilin.utils;

/**
 * Operating system releases the application treats specially.
 */
public enum OsVersion {
    /** Mac OS X 10.4. */
    MacTiger(Os.Macintosh, "10.4");

    private final Os os;
    private final String versionPrefix;

    OsVersion(Os os, String versionPrefix) {
        this.os = os;
        this.versionPrefix = versionPrefix;
    }

    /** True if the given OS and "os.version" value are this release. */
    public boolean matches(Os os, String osVersion) {
        return this.os == os && osVersion != null
                && (osVersion.equals(versionPrefix) || osVersion.startsWith(versionPrefix + "."));
    }
}
