/*
 * Holds three maps: general settings by key, and plan settings and unpublished plan settings, each
 * by plan and then key. Every public method is synchronized on the model, so a caller can also
 * lock the model to group several calls into one step. Static helpers do the two-level get, put
 * and remove. remove drops a plan's inner map once it is empty, so no plan is left with an empty
 * map.
 */
package com.renrilin.service.settings;

import com.renrilin.keys.PlanUid;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Model part: the settings this client holds, general and per plan, and the plan settings set
 * here that the authority has not yet accepted.
 */
public class SettingsStorageModel implements Serializable {
    private static final long serialVersionUID = -2296384905817342398L;

    private final Map<String, SettingValue> generalSettings = new HashMap<String, SettingValue>();
    private final Map<PlanUid, Map<String, SettingValue>> planSettings = new HashMap<PlanUid, Map<String, SettingValue>>();
    /**
     * markPublished matches entries here by identity, so the instance stored here must be the one
     * that is later passed back.
     */
    private final Map<PlanUid, Map<String, SettingValue>> unpublishedPlanSettings = new HashMap<PlanUid, Map<String, SettingValue>>();

    public synchronized SettingValue getGeneralSetting(String key) {
        return generalSettings.get(key);
    }

    public synchronized void putGeneralSetting(String key, SettingValue value) {
        generalSettings.put(key, value);
    }

    public synchronized SettingValue removeGeneralSetting(String key) {
        return generalSettings.remove(key);
    }

    public synchronized SettingValue getPlanSetting(PlanUid planUid, String key) {
        return get(planSettings, planUid, key);
    }

    public synchronized void putPlanSetting(PlanUid planUid, String key, SettingValue value) {
        put(planSettings, planUid, key, value);
    }

    public synchronized SettingValue removePlanSetting(PlanUid planUid, String key) {
        return remove(planSettings, planUid, key);
    }

    public synchronized SettingValue getUnpublishedPlanSetting(PlanUid planUid, String key) {
        return get(unpublishedPlanSettings, planUid, key);
    }

    public synchronized void putUnpublishedPlanSetting(PlanUid planUid, String key, SettingValue value) {
        put(unpublishedPlanSettings, planUid, key, value);
    }

    /**
     * A copy, so it can be sent while the settings change.
     */
    public synchronized Map<PlanUid, Map<String, SettingValue>> getUnpublishedPlanSettings() {
        // The inner maps are copied, but the SettingValue objects are shared. They have only final
        // fields, and sharing the same instances is what lets markPublished recognise them after
        // sending.
        Map<PlanUid, Map<String, SettingValue>> copy = new HashMap<PlanUid, Map<String, SettingValue>>();
        for (Map.Entry<PlanUid, Map<String, SettingValue>> e : unpublishedPlanSettings.entrySet()) {
            copy.put(e.getKey(), new HashMap<String, SettingValue>(e.getValue()));
        }
        return copy;
    }

    /**
     * Drops the unpublished value once the authority accepted it. A value set again meanwhile is a
     * different instance and stays to be published.
     */
    public synchronized void markPublished(PlanUid planUid, String key, SettingValue value) {
        // Compared with ==, because SettingValue does not override equals. For example, a value
        // set at 1000 is sent, then the key is set again at 1500. The response marks the 1000
        // instance, which no longer matches, so the 1500 value stays. A null value with no entry
        // reaches remove, which returns null.
        if (get(unpublishedPlanSettings, planUid, key) == value) {
            remove(unpublishedPlanSettings, planUid, key);
        }
    }

    private static SettingValue get(Map<PlanUid, Map<String, SettingValue>> settings, PlanUid planUid, String key) {
        Map<String, SettingValue> values = settings.get(planUid);
        // A plan with no inner map reads as null, the same as a missing key.
        return values == null ? null : values.get(key);
    }

    private static void put(Map<PlanUid, Map<String, SettingValue>> settings, PlanUid planUid, String key, SettingValue value) {
        Map<String, SettingValue> values = settings.get(planUid);
        if (values == null) {
            values = new HashMap<String, SettingValue>();
            settings.put(planUid, values);
        }
        values.put(key, value);
    }

    private static SettingValue remove(Map<PlanUid, Map<String, SettingValue>> settings, PlanUid planUid, String key) {
        Map<String, SettingValue> values = settings.get(planUid);
        // Removing from an unknown plan returns null and creates no map for it.
        if (values == null) {
            return null;
        }
        SettingValue removed = values.remove(key);
        // Dropping an empty inner map keeps plans with no keys out of getUnpublishedPlanSettings,
        // so that its isEmpty check means no publish is pending.
        if (values.isEmpty()) {
            settings.remove(planUid);
        }
        return removed;
    }
}
