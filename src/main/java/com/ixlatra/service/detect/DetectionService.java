/*
 * File-change detection for the security plan. The constructor creates the four working folders it
 * is given and decides once, from the licence's security-tools permission, whether detection runs.
 * stop turns detection off, and nothing here turns it back on.
 */
package com.ixlatra.service.detect;

import com.renrilin.detect.IDetectionContextProvider;
import com.renrilin.io.FileUtility;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.plan.planevent.PlanEventManager;
import com.renrilin.service.license.ILicenseProvider;
import com.renrilin.utils.Os;
import com.google.common.eventbus.EventBus;

import java.io.File;

/**
 * File-change detection for the security plan. It keeps its working folders under the backup cache and
 * runs only while the licence grants the security tools.
 */
public class DetectionService {
    private static final Logger log = LoggerFactory.getLogger(DetectionService.class);

    /**
     * Volatile, so a stop on one thread is seen by other threads.
     */
    private volatile boolean running;

    public DetectionService(IDetectionContextProvider context, PlanEventManager eventManager, String rePath, String yrPath,
            String pePath, String stftPath, ILicenseProvider licenseProvider, EventBus eventBus) {
        for (String path : new String[] { rePath, yrPath, pePath, stftPath }) {
            // Each of the four paths is created whether or not detection will run.
            FileUtility.mkdirs(new File(path));
        }
        running = licenseProvider.hasSecurityToolsPermission();
        log.info("Detection for device {} running={}", context.getMyDeviceGuid(), running);
    }

    public static boolean isOSSupported(Os os) {
        // Windows, Mac and Linux are accepted; any other Os value gives false.
        return os == Os.Windows || os == Os.Macintosh || os == Os.Linux;
    }

    public void stop() {
        running = false;
        log.info("Detection stopped");
    }
}
