/*
 * V2EngineSettingsService calls back on every settings update with the plans whose watched paths
 * or scan interval changed; either set may be empty.
 */
package com.renrilin.engine.v2.settings;

import com.renrilin.keys.PlanUid;

import java.util.Set;

public interface IV2EngineSettingsServiceDelegate {

    void onWatchedPathsChanged(Set<PlanUid> changedPlans);

    void onScanIntervalChanged(Set<PlanUid> plansWithScanIntervalChange);
}
