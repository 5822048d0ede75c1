/*
 * Deletes every folder under the configured upgrade path whose name is a number at or below the
 * running version. Folders above it are kept, and folders with other names are only logged.
 */
package com.ixlatra.service.upgrade;

import com.ixlatra.common.CPVersion;
import com.ixlatra.service.CPService;
import com.renrilin.io.FileUtility;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;

import java.io.File;

/**
 * Steps run once after the service was upgraded: the patches of this and older versions are removed.
 */
public final class UpgradeManager {
    private static final Logger log = LoggerFactory.getLogger(UpgradeManager.class);

    private UpgradeManager() {
    }

    public static void run(CPService app) {
        final File dir = new File(app.getConfig().servicePeer.upgradePath.getValue());
        final File[] versions = dir.listFiles(File::isDirectory);
        if (versions == null) {
            return;
        }
        for (File v : versions) {
            try {
                // With version 7 running, folders 6 and 7 are deleted and 8 is kept. A name such
                // as "tmp" throws NumberFormatException and is only logged.
                if (Long.parseLong(v.getName()) <= CPVersion.getVersion()) {
                    log.info("Removing applied patch {}: {}", v, FileUtility.deleteAll(v));
                }
            } catch (NumberFormatException e) {
                log.debug("Not a patch folder: {}", v);
            }
        }
    }
}
