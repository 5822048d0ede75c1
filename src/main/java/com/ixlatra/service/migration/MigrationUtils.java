/*
 * Builds the USMT conf and backup paths, both in the usmt folder under the common data folder, and
 * deletes the conf folder with everything in it.
 */
package com.ixlatra.service.migration;

import com.ixlatra.service.CpsFolders;
import com.renrilin.io.FileUtility;

import java.io.File;

/**
 * Where the Windows user migration (USMT) keeps its files.
 */
public final class MigrationUtils {
    private MigrationUtils() {
    }

    public static String getConfFilesPath() {
        return CpsFolders.getCommonData() + "/usmt/conf";
    }

    public static String getBackupPath() {
        return CpsFolders.getCommonData() + "/usmt/backup";
    }

    public static void deleteUsmtConfFiles() {
        FileUtility.deleteAll(new File(getConfFilesPath()));
    }
}
