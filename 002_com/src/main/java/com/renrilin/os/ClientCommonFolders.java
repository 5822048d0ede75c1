package com.renrilin.os;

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
}
