package com.renrilin.service.settings;

import com.renrilin.keys.PlanUid;

import java.util.Map;

/**
 * Posted on the EventBus after settings from the authority were stored: the values that were
 * updated and the plan settings that were removed.
 */
public class SettingsUpdateNotification {
    private final Map<String, SettingValue> updatedGeneralSettings;
    private final Map<PlanUid, Map<String, SettingValue>> updatedPlanSettings;
    private final Map<PlanUid, Map<String, SettingValue>> removedPlanSettings;

    public SettingsUpdateNotification(Map<String, SettingValue> updatedGeneralSettings,
            Map<PlanUid, Map<String, SettingValue>> updatedPlanSettings, Map<PlanUid, Map<String, SettingValue>> removedPlanSettings) {
        this.updatedGeneralSettings = updatedGeneralSettings;
        this.updatedPlanSettings = updatedPlanSettings;
        this.removedPlanSettings = removedPlanSettings;
    }

    /**
     * Null when the key was not updated.
     */
    public SettingValue getUpdatedGeneralSettingForKey(String key) {
        return updatedGeneralSettings.get(key);
    }

    /**
     * Null when the plan's key was not updated.
     */
    public SettingValue getUpdatedPlanSettingForPlanAndKey(PlanUid planUid, String key) {
        return get(updatedPlanSettings, planUid, key);
    }

    /**
     * The value the plan's key had before it was removed; null when it was not removed.
     */
    public SettingValue getRemovedPlanSettingForPlanAndKey(PlanUid planUid, String key) {
        return get(removedPlanSettings, planUid, key);
    }

    private static SettingValue get(Map<PlanUid, Map<String, SettingValue>> settings, PlanUid planUid, String key) {
        Map<String, SettingValue> planSettings = settings.get(planUid);
        return planSettings == null ? null : planSettings.get(key);
    }

    @Override
    public String toString() {
        return "SettingsUpdateNotification[updatedGeneral=" + updatedGeneralSettings.keySet() + ", updatedPlan="
            + updatedPlanSettings.keySet() + ", removedPlan=" + removedPlanSettings.keySet() + "]";
    }
}
