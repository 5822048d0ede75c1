package com.ixlatra.service.upgrade;

import com.ixlatra.common.CPVersion;
import com.ixlatra.common.CPVersionUtil;
import com.ixlatra.common.alert.ApplyingPatchAlert;
import com.ixlatra.service.CPService;
import com.ixlatra.service.history.HistoryLogger;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.utils.Os;
import com.renrilin.utils.SystemProperties;

import java.io.File;

/**
 * Applies a downloaded patch: the newest upgrade/&lt;version&gt;/ folder above the running version that holds
 * an upgrade script. The script is started on its own and is expected to stop and restart the service.
 */
public final class PatchManager {
    private static final Logger log = LoggerFactory.getLogger(PatchManager.class);

    private PatchManager() {
    }

    /**
     * @param force apply the newest patch even if its version is not above the running one
     * @return true if a patch is being applied, so the service must not go on
     */
    public static boolean run(CPService app, boolean startup, boolean force) {
        final File dir = new File(app.getConfig().servicePeer.upgradePath.getValue());
        final File[] versions = dir.listFiles(File::isDirectory);
        if (versions == null) {
            return false;
        }
        final String script = SystemProperties.isOs(Os.Windows) ? "upgrade.bat" : "upgrade.sh";
        long best = force ? Long.MIN_VALUE : CPVersion.getVersion();
        File patch = null;
        for (File v : versions) {
            try {
                final long version = Long.parseLong(v.getName());
                if (version > best && new File(v, script).isFile()) {
                    best = version;
                    patch = v;
                }
            } catch (NumberFormatException e) {
                log.debug("Not a patch folder: {}", v);
            }
        }
        if (patch == null) {
            return false;
        }
        log.info("Applying patch {}, startup={}", patch, startup);
        app.getConfig().servicePeer.upgradeVersion.setValue(best);
        app.getConfig().save(true);
        app.getModel().getAlerts().addReplace(new ApplyingPatchAlert());
        app.getModel().save();
        HistoryLogger.info("CPServiceupgrade.applying", CPVersionUtil.asString(best));
        try {
            final ProcessBuilder pb = new ProcessBuilder(new File(patch, script).getAbsolutePath());
            pb.directory(patch.getAbsoluteFile());
            pb.redirectErrorStream(true);
            pb.redirectOutput(ProcessBuilder.Redirect.appendTo(new File(patch, "upgrade.log")));
            pb.start();
            return true;
        } catch (Exception e) {
            log.error("Unable to start patch {}", patch, e);
            app.getModel().getAlerts().remove(ApplyingPatchAlert.GUID);
            return false;
        }
    }
}
