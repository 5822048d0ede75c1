/*
 * Forwards settings-change callbacks to FileActivityService; it is installed as the settings
 * service's delegate during initialization.
 */
package com.renrilin.engine.v2.fileactivity;

import com.renrilin.engine.v2.settings.IV2EngineSettingsServiceDelegate;
import com.renrilin.keys.PlanUid;

import java.util.Set;

class FileActivitySettingsChangedDelegate implements IV2EngineSettingsServiceDelegate {

    private final FileActivityService fileActivityService;

    public FileActivitySettingsChangedDelegate(FileActivityService fileActivityService) {
        this.fileActivityService = fileActivityService;
    }

    @Override
    public void onWatchedPathsChanged(Set<PlanUid> affectedPlans) {
        fileActivityService.updateWatchPaths(affectedPlans);
    }

    @Override
    public void onScanIntervalChanged(Set<PlanUid> affectedPlans) {
        // Each affected plan gets a full scan through scheduleFullScan; other plans are left
        // alone.
        for (PlanUid planUid : affectedPlans) {
            fileActivityService.scheduleFullScan(planUid);
        }
    }
}
