/*
 * Service command that tears down security, backup and peer authorization, then deletes local
 * state chosen by one optional argument and stops the service. The argument is matched
 * case-insensitively against CleanParams; with none given it becomes all in a dev environment and
 * app elsewhere. all implies app and logs; app removes identity, login key, model, file copier,
 * config, vars, custom folder and cache; logs removes log files; backup removes manifest and
 * cache. Migration paths are deleted whatever the argument, and each deletion reports success or
 * failure on the log and standard output.
 */
package com.ixlatra.service.command;

import com.ixlatra.common.command.CommandResult;
import com.ixlatra.common.config.ServiceConfig;
import com.ixlatra.service.CPService;
import com.ixlatra.service.CpsFolders;
import com.ixlatra.service.migration.MigrationUtils;
import com.renrilin.io.FileUtility;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.utils.LangUtils;
import com.renrilin.utils.SystemProperties;

import java.io.File;
import java.io.FilenameFilter;

public class CleanCommand extends AServiceCommand {

    private static final Logger log = LoggerFactory.getLogger(CleanCommand.class);

    @Override
    public void execute(CommandResult result, String... args) throws Exception {
        String param = (args.length > 0) ? args[0] : null;

        // Teardown runs before any file is removed and for every argument, even an unrecognized
        // one, which then deletes only the migration paths below.
        app.tearDownSecurityManager();
        if (app.isBackupSetup()) {
            app.getBackupController().tearDown();
        }
        if (app.getPeer() != null) { // peer may have already been tearDown
            app.getPeer().deauthorize();
        }

        ServiceConfig config = app.getConfig();
        if (!LangUtils.hasValue(param)) {
            if (SystemProperties.isDevEnv()) {
                param = CleanParams.ALL;
            } else {
                param = CleanParams.APP;
            }
        }
        boolean backup = CleanParams.BACKUP.equalsIgnoreCase(param);
        boolean all = CleanParams.ALL.equalsIgnoreCase(param);
        // Example: "ALL" sets all, lApp and logs true and backup false.
        boolean lApp = CleanParams.APP.equalsIgnoreCase(param) || all;
        boolean logs = CleanParams.LOGS.equalsIgnoreCase(param) || all;

        // IDENTITY CLEANUP
        if (lApp) {
            app.getIdentityInfo().clean(all);
        }

        // LOGINKEY REMOVAL
        if (lApp) {
            deleteFile(CpsFolders.getLoginKeyFile());
        }
        // MODEL REMOVAL
        if (lApp) {
            app.getModel().delete();
        }
        // FILECOPIER REMOVAL
        if (lApp) {
            deleteFile(CpsFolders.getFileCopierFile());
        }
        // CONFIG REMOVAL
        if (lApp) {
            deleteFile(config.getConfigXmlFile());
        }

        // STARTMENU REMOVAL
        if (lApp) {
            app.configureStartMenu(false);
        }

        // CLEAN SCAN MODEL
        if (lApp && app.isBackupSetup()) {
            app.getBackupController().getBackupSetsManager().resetScanStats();
        }

        // VAR REMOVAL
        if (lApp) {
            deleteFile(CpsFolders.getSystemVarsFile());
        }
        // CUSTOM FOLDER REMOVAL
        if (lApp) {
            File customFile = new File(CpsFolders.getCustomParent(CPService.getAppBaseName()), "~custom");
            deleteFile(customFile);
        }

        // LOG REMOVAL
        if (logs) {
            String filename = CpsFolders.getLogFolder();
            File[] files = new File(filename).listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    // Keeps names containing .log after the first character, such as
                    // service.log.0; a name starting with .log is not matched.
                    return name.indexOf(".log") > 0;
                }
            });

            // listFiles returns null when the log folder is missing or cannot be read.
            if (files != null) {
                for (File file : files) {
                    deleteFile(file);
                }
            }
        }
        // MANIFEST REMOVAL
        if (backup || (all && SystemProperties.isDevEnv())) {
            // Manifests are removed for backup, or for all only in a dev environment, so app alone
            // keeps them.
            deleteFile(config.serviceBackup.backup.manifestPath.getValue());
        }
        // CACHE REMOVAL
        if (backup || lApp) {
            // The cache is removed for backup as well as for app.
            deleteFile(config.serviceBackup.backup.cachePath.getValue());
        }

        deleteFile(new File(MigrationUtils.getConfFilesPath()));
        deleteFile(new File(MigrationUtils.getBackupPath()));

        log.info("Exiting via service command");
        // cleaning is signalled before stop is called.
        CPService.cleaning();
        CPService.stop();
    }

    /**
     * Null or empty paths are skipped without logging anything.
     */
    private void deleteFile(String filename) {
        if (LangUtils.hasValue(filename)) {
            deleteFile(new File(filename));
        }
    }

    protected void deleteFile(File file) {
        boolean deleted = false;
        // An exception from deleteAll is logged and counted as a failed delete, so cleaning goes
        // on with the next file.
        try {
            deleted = FileUtility.deleteAll(file);
        } catch (Exception e) {
            log.warn("" + e.getMessage(), e);
        }
        if (deleted) {
            log.info("DELETED file=" + file);
            System.out.println("DELETED file=" + file);
        } else {
            log.warn("FAILED to delete file=" + file);
            System.out.println("FAILED to delete file=" + file);
        }
    }

    /**
     * Values matched case-insensitively against the first argument.
     */
    public interface CleanParams {
        String ALL = "all";
        String APP = "app";
        String BACKUP = "backup";
        String LOGS = "logs";
    }
}
