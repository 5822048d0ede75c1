/*
 * Resolves paths to the client's configuration, data, log and restore folders from a ServiceConfig
 * that init stores in static fields. init also creates the conf directory when missing and sets
 * its POSIX permissions on macOS and Linux. Most conf-file getters call verifySetup and throw
 * until init has run, while getMarkerFileParent, getCommonData and getProvidedSecurityKeyFile read
 * config without that check. Per-configuration files are named confPath plus config id plus an
 * extension.
 */
package com.ixlatra.service;

import com.ixlatra.common.config.ServiceConfig;
import com.renrilin.exception.DebugRuntimeException;
import com.renrilin.io.FileUtility;
import com.renrilin.io.WriteAccessTest;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.os.ClientCommonFolders;
import com.renrilin.utils.LangUtils;
import com.renrilin.utils.Os;
import com.renrilin.utils.SystemProperties;
import com.google.common.collect.ImmutableSet;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Set;

/**
 * Abstract with only static members; it extends ClientCommonFolders to reuse inherited helpers
 * such as getLogFolder and getCommonData(String).
 */
public abstract class CpsFolders extends ClientCommonFolders {

    private static final Logger log = LoggerFactory.getLogger(CpsFolders.class);

    private static ServiceConfig config = null;
    /**
     * Set only by init, as config.getConfPath() with a trailing slash added.
     */
    private static String confPath = null;

    public static void init(ServiceConfig conf) {
        config = conf;
        confPath = config.getConfPath();
        // The slash lets getters concatenate directly: with confPath "conf/" and config id "42",
        // getModelFile gives "conf/42.model" rather than "conf42.model".
        if (!confPath.endsWith("/")) {
            confPath += "/";
        }

        final File confPathFile = new File(confPath);
        if (!confPathFile.exists()) {
            // Parents are created as needed. On failure a RuntimeException aborts init, though
            // config and confPath are already assigned.
            final boolean success = FileUtility.mkdirs(confPathFile);
            if (!success) {
                throw new RuntimeException("Unable to make conf directory. " + confPath);
            } else {
                log.info("CpsFolders mkdir successfull. confPath=" + confPath);
            }
        }
        // Permissions change only on macOS and Linux; any failure, such as an unsupported file
        // system, is logged as a warning and init still completes.
        try {
            if (SystemProperties.isOs(Os.Macintosh) || SystemProperties.isOs(Os.Linux)) {
                final Set<PosixFilePermission> perms;
                // A root install gets 775, so the group can write and others can read and
                // traverse; a user install gets 700, owner only.
                if (SystemProperties.isRootInstall()) {
                    log.debug("root install, chmod conf to 775");
                    perms = ImmutableSet.of(PosixFilePermission.OWNER_READ,
                        PosixFilePermission.OWNER_WRITE,
                        PosixFilePermission.OWNER_EXECUTE,
                        PosixFilePermission.GROUP_READ,
                        PosixFilePermission.GROUP_WRITE,
                        PosixFilePermission.GROUP_EXECUTE,
                        PosixFilePermission.OTHERS_READ,
                        PosixFilePermission.OTHERS_EXECUTE
                    );
                } else {
                    log.debug("user install, chmod conf to 700");
                    perms = ImmutableSet.of(PosixFilePermission.OWNER_READ,
                        PosixFilePermission.OWNER_WRITE,
                        PosixFilePermission.OWNER_EXECUTE
                    );
                }
                Files.setPosixFilePermissions(confPathFile.toPath(), perms);

            }
            log.info("CpsFolders chmod successful. confPath={}", confPath);
        } catch (Exception e) {
            log.warn("CpsFolders chmod failed. confPath={}", confPath, e);
        }
    }

    public static String getMarkerFileParent() {
        // On macOS the marker parent is the conf directory's parent; elsewhere it is the installed
        // conf path.
        if (SystemProperties.isOs(Os.Macintosh)) {
            return getCommonData();
        } else {
            return config.getInstalledConfPath();
        }
    }

    public static String getCustomParent(final String appBaseName) {
        String defaultDataDir;
        // Linux uses the process working directory; other systems use the common data folder for
        // the app base name. In a dev environment a system property, when set, overrides either.
        if (SystemProperties.isOs(Os.Linux)) {
            defaultDataDir = System.getProperty("user.dir");
        } else {
            defaultDataDir = ClientCommonFolders.getCommonData(appBaseName);
        }
        if (SystemProperties.isDevEnv()) {
            defaultDataDir = SystemProperties.getOptional("c42.app.commonDataFolder", defaultDataDir);
        }
        return defaultDataDir;
    }

    public static String getCommonData() {
        // Reads the raw conf path, so a trailing slash does not matter. A relative "conf" has no
        // parent, so its own absolute path is returned.
        final File confDir = new File(config.getConfPath());
        if (confDir.getParentFile() != null) {
            return confDir.getParentFile().getAbsolutePath();
        } else {
            return confDir.getAbsolutePath();
        }
    }

    private static void verifySetup() {
        // Throws until init has stored a config and a non-empty confPath.
        if (config == null || !LangUtils.hasValue(confPath)) {
            final RuntimeException e = new RuntimeException("CpsFolders.config is not yet set.");
            throw e;
        }
    }

    public static String getConfFile() {
        verifySetup();
        return config.getConfigXmlFile().getAbsolutePath();
    }

    public static String getModelFile() {
        verifySetup();
        return confPath + config.getConfigId() + ".model";
    }

    public static String getLoginKeyFile() {
        verifySetup();
        return confPath + config.getConfigId() + ".login";
    }

    public static String getProvidedSecurityKeyFile() {
        // Skips verifySetup and joins with "/" explicitly, since the installed path is not
        // normalised like confPath.
        return config.getInstalledConfPath() + "/import_key";
    }

    public static String getFileCopierFile() {
        verifySetup();
        return confPath + config.getConfigId() + ".copier";
    }

    public static String getVssShadowFile() {
        verifySetup();
        return confPath + "shadows";
    }

    public static String getLogFolder() {
        // Defaults to a "log" folder under the working directory, passed with the app base name to
        // the inherited lookup.
        final String defaultLocation = FileUtility.fixSeparators(new File("log").getAbsolutePath());
        return getLogFolder(CPService.getAppBaseName(), defaultLocation);
    }

    /**
     * Tries candidates in order and returns the first that exists and passes a write test: the
     * given folder, the home folder plus the localized desktop name, the home folder's "Desktop",
     * then home itself. If none passes, the common data folder is returned untested.
     */
    public static String getDefaultRestoreFolder(final String userHome, String desktopFolder) {
        if (testDefaultRestoreFolder(desktopFolder)) {
            return desktopFolder;
        }

        desktopFolder = (userHome + "/" + CPText.getString("RestorePanel.locationSelection.desktop"));
        if (testDefaultRestoreFolder(desktopFolder)) {
            return desktopFolder;
        }

        desktopFolder = (userHome + "/" + "Desktop");
        if (testDefaultRestoreFolder(desktopFolder)) {
            return desktopFolder;
        }

        desktopFolder = userHome;
        if (testDefaultRestoreFolder(desktopFolder)) {
            return desktopFolder;
        }

        desktopFolder = getCommonData();
        return desktopFolder;
    }

    public static String getPACFile() {
        verifySetup();
        return confPath + config.getConfigId() + ".pac";
    }

    /**
     * Returns a relative File; Linux gets "bin/vars.sh", macOS a platform constant, and Windows
     * throws DebugRuntimeException.
     */
    public static File getSystemVarsFile() {
        String filename = "bin/vars.sh";
        if (SystemProperties.isOs(Os.Macintosh)) {
            filename = CPServiceConstant.VARS_FILE_NAME_MAC;
        }
        else if (SystemProperties.isOs(Os.Windows)) {
            throw new DebugRuntimeException("CPService.getSystemVarsFile should not be called for Windows, Windows doesn't use a vars file.");
        }

        return new File(filename);
    }

    public static String getLocalSystemPropertiesFile() {
        verifySetup();
        return confPath + "conf_local.properties";
    }

    private static boolean testDefaultRestoreFolder(final String folder) {
        // Null or empty paths, missing folders and any Throwable from the write test all yield
        // false, so the caller moves to its next candidate.
        if (!LangUtils.hasValue(folder)) {
            return false;
        }

        final File f = new File(folder);
        if (!f.exists()) {
            log.debug("Unable to use folder as default restore folder, file doesn't exist. folder=" + f);
            return false;
        }

        try {
            final WriteAccessTest writeTest = new WriteAccessTest(f.getAbsolutePath());
            writeTest.performTest();
            log.debug("Using folder as default restore folder. folder=" + f);
            return true;
        } catch (Throwable e) {
            log.debug("Unable to use folder as default restore folder, not writable. folder=" + f);
            return false;
        }
    }
}
