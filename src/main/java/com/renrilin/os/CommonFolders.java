package com.renrilin.os;

import com.renrilin.utils.Os;
import com.renrilin.utils.SystemProperties;

import java.io.File;

/**
 * Where an application keeps its files on each operating system.
 */
public class CommonFolders {
    /** Overrides the shared data folder on any operating system. */
    public static final String COMMON_DATA_FOLDER_PROPERTY = "c42.app.commonDataFolder";

    /**
     * The folder shared by all users: ProgramData on Windows, /Library/Application Support on a
     * Mac, the working (install) directory elsewhere.
     */
    public static String getCommonData(String appBaseName) {
        String folder = SystemProperties.getOptional(COMMON_DATA_FOLDER_PROPERTY);
        if (folder != null && !folder.isEmpty()) {
            return folder;
        }
        if (SystemProperties.isOs(Os.Windows)) {
            String programData = System.getenv("PROGRAMDATA");
            return new File(programData != null ? programData : "C:/ProgramData", appBaseName).getPath();
        }
        if (SystemProperties.isOs(Os.Macintosh)) {
            return "/Library/Application Support/" + appBaseName;
        }
        return new File(System.getProperty("user.dir")).getAbsolutePath();
    }

    /**
     * The current user's own folder for the application: AppData on Windows, ~/Library/Application
     * Support on a Mac, ~/.appBaseName elsewhere.
     */
    public static String getLibrary(String appBaseName) {
        String home = System.getProperty("user.home");
        if (SystemProperties.isOs(Os.Windows)) {
            String appData = System.getenv("APPDATA");
            return new File(appData != null ? appData : home, appBaseName).getPath();
        }
        if (SystemProperties.isOs(Os.Macintosh)) {
            return home + "/Library/Application Support/" + appBaseName;
        }
        return home + "/." + appBaseName;
    }
}
