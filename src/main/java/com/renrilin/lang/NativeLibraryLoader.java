package com.renrilin.lang;

import com.renrilin.utils.SystemProperty;

import java.io.File;

/**
 * Adds directories with the application's native libraries to the paths the JVM and JNA load libraries from.
 * The default directory is the "c42.library.path" property, else "lib" under the working directory.
 */
public final class NativeLibraryLoader {
    private static final String[] PATH_PROPERTIES = { "java.library.path", "jna.library.path" };

    private NativeLibraryLoader() {
    }

    /** Adds the default directory and returns the resulting paths for the log. */
    public static String appendToPath() {
        String dir = System.getProperty(SystemProperty.C42_LIBRARY_PATH, "lib");
        return appendToPath(dir);
    }

    public static synchronized String appendToPath(String dir) {
        String abs = new File(dir).getAbsolutePath();
        StringBuilder log = new StringBuilder();
        for (String prop : PATH_PROPERTIES) {
            String path = System.getProperty(prop);
            if (path == null || path.isEmpty()) {
                path = abs;
            } else if (!(File.pathSeparator + path + File.pathSeparator).contains(File.pathSeparator + abs + File.pathSeparator)) {
                path = path + File.pathSeparator + abs;
            }
            System.setProperty(prop, path);
            log.append(log.length() == 0 ? "" : ", ").append(prop).append('=').append(path);
        }
        return log.toString();
    }
}
