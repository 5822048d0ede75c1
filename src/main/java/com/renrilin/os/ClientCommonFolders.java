package com.renrilin.os;

import com.renrilin.utils.Os;
import com.renrilin.utils.SystemProperties;

import java.io.File;

/**
 * Folders of the backup client.
 */
public class ClientCommonFolders extends CommonFolders {
    private static final String CACHE = "cache";

    /**
     * The backup cache folder: an absolute cachePath as given, a relative one (or null, meaning
     * "cache") under the shared data folder.
     */
    public static String getCacheFolder(String appBaseName, String cachePath) {
        String path = cachePath != null ? cachePath : CACHE;
        if (new File(path).isAbsolute()) {
            return path;
        }
        return new File(getCommonData(appBaseName), path).getPath();
    }

    /**
     * The log folder: under the shared data folder on Windows, /Library/Logs/appBaseName on a Mac,
     * the given default elsewhere.
     */
    public static String getLogFolder(String appBaseName, String defaultLocation) {
        if (SystemProperties.isOs(Os.Windows)) {
            return new File(getCommonData(appBaseName), "log").getPath();
        }
        if (SystemProperties.isOs(Os.Macintosh)) {
            return "/Library/Logs/" + appBaseName;
        }
        return defaultLocation;
    }
}
