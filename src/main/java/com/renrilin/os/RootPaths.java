package com.renrilin.os;

import com.renrilin.utils.Os;
import com.renrilin.utils.SystemProperties;

import java.io.File;
import java.io.IOException;

/**
 * Facts about the roots of the file system.
 */
public class RootPaths {

    /**
     * On a Mac, the name under /Volumes of the volume mounted at "/" (such as "Macintosh HD");
     * null elsewhere or when none is found.
     */
    public static String getMacRootVolumeName() {
        if (!SystemProperties.isOs(Os.Macintosh)) {
            return null;
        }
        File[] volumes = new File("/Volumes").listFiles();
        if (volumes != null) {
            for (File v : volumes) {
                try {
                    if (v.getCanonicalPath().equals("/")) {
                        return v.getName();
                    }
                } catch (IOException e) {
                    // not a readable link; try the next one
                }
            }
        }
        return null;
    }
}
