package com.ixlatra.service;

import com.ixlatra.common.config.ServiceConfig;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;

import java.io.File;

/**
 * Moves the service's files from the old conf folder under the working folder to the conf path.
 */
public final class CpsFoldersDeprecated {
    private static final Logger log = LoggerFactory.getLogger(CpsFoldersDeprecated.class);
    private static final String[] SUFFIXES = { ".model", ".login", ".copier", ".pac", ".identity" };

    private CpsFoldersDeprecated() {
    }

    /** Nothing moves when a config file was named on the command line or the folders are the same. */
    public static void moveConfigFiles(File configXmlFile, ServiceConfig config) {
        final File oldDir = new File("conf").getAbsoluteFile();
        final File newDir = new File(config.getConfPath()).getAbsoluteFile();
        if (configXmlFile != null || oldDir.equals(newDir) || !oldDir.isDirectory()) {
            return;
        }
        for (String suffix : SUFFIXES) {
            final File from = new File(oldDir, config.getConfigId() + suffix);
            final File to = new File(newDir, from.getName());
            if (from.exists() && !to.exists()) {
                log.info("Moving {} to {}: {}", from, to, from.renameTo(to));
            }
        }
    }
}
