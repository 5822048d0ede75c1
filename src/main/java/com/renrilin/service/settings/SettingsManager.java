/*
 * Serves reads from the storage model and applies the authority's notifications, using the storage
 * object as the lock for both local writes and whole notifications. A read returns the caller's
 * default when no entry is stored. While a notification is applied, the values actually stored or
 * removed are gathered into three maps. After the lock is released, they are wrapped in one
 * SettingsUpdateNotification.
 */
package com.renrilin.service.settings;

import com.renrilin.keys.PlanUid;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.protos.shared.authority.SettingsNotificationMessages;
import com.renrilin.protos.shared.authority.SettingsStructure;
import com.google.common.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings are read from the storage model. Plan settings set here are stored at once and
 * published by the updater. Settings the authority sends are stored, unless a newer value set here
 * is still unpublished (an older one is dropped), and then posted as a SettingsUpdateNotification.
 */
public class SettingsManager implements ISettingsManager, SettingsMessageHandler {
    private static final Logger log = LoggerFactory.getLogger(SettingsManager.class);

    private final SettingsStorageModel storage;
    private final SettingsResolver resolver;
    private final SettingsUpdater updater;
    private final AuthoritySettingsProxy proxy;
    private final EventBus eventBus;

    public SettingsManager(SettingsStorageModel storage, SettingsResolver resolver, SettingsUpdater updater,
            AuthoritySettingsProxy proxy, EventBus eventBus) {
        this.storage = storage;
        this.resolver = resolver;
        this.updater = updater;
        this.proxy = proxy;
        this.eventBus = eventBus;
    }

    @Override
    public String getGeneralSetting(String key, String defaultValue) {
        return valueOrDefault(storage.getGeneralSetting(key), defaultValue);
    }

    @Override
    public String getPlanSetting(PlanUid planUid, String key, String defaultValue) {
        return valueOrDefault(storage.getPlanSetting(planUid, key), defaultValue);
    }

    @Override
    public void setPlanSetting(PlanUid planUid, String key, String value) {
        // The local clock time becomes the timestamp that the resolver later compares with the
        // authority's. The same instance goes into both maps, so that markPublished can later
        // match it by identity.
        SettingValue settingValue = new SettingValue(value, System.currentTimeMillis());
        // Both puts happen under the storage lock, which handleSettingsUpdate also holds, so a
        // notification never falls between the stored value and its unpublished copy.
        synchronized (storage) {
            storage.putPlanSetting(planUid, key, settingValue);
            storage.putUnpublishedPlanSetting(planUid, key, settingValue);
        }
        // Called outside the lock. The updater runs the publish on its executor and does nothing
        // when a publish is already waiting.
        updater.publish();
    }

    @Override
    public void tearDown() {
        // Stops later publishing. Values still unpublished stay in storage.
        updater.stop();
    }

    @Override
    public void handleSettingsUpdate(SettingsNotificationMessages.SettingsUpdateNotification notification) {
        // Only settings that were really stored or removed are put in these maps, so subscribers
        // learn about no key that was dropped.
        Map<String, SettingValue> updatedGeneral = new HashMap<String, SettingValue>();
        Map<PlanUid, Map<String, SettingValue>> updatedPlan = new HashMap<PlanUid, Map<String, SettingValue>>();
        Map<PlanUid, Map<String, SettingValue>> removedPlan = new HashMap<PlanUid, Map<String, SettingValue>>();
        // The lock is held for the whole notification, so a concurrent setPlanSetting lands
        // entirely before it or entirely after it.
        synchronized (storage) {
            for (SettingsStructure.Setting setting : notification.getUpdatedList()) {
                PlanUid planUid = proxy.getPlanUid(setting);
                SettingValue value = proxy.toSettingValue(setting);
                // No general setting is written locally, so the authority's general value is
                // stored without any check.
                if (planUid == null) {
                    storage.putGeneralSetting(setting.getKey(), value);
                    updatedGeneral.put(setting.getKey(), value);
                } else if (resolver.resolve(storage.getUnpublishedPlanSetting(planUid, setting.getKey()), value) == value) {
                    // Passing a null unpublished value on to markPublished does nothing, because
                    // the storage then finds no entry to match.
                    storage.putPlanSetting(planUid, setting.getKey(), value);
                    // an older value set here is not published over the authority's
                    storage.markPublished(planUid, setting.getKey(), storage.getUnpublishedPlanSetting(planUid, setting.getKey()));
                    put(updatedPlan, planUid, setting.getKey(), value);
                }
            }
            // Removals run after updates, so a key that is both updated and removed in one
            // notification ends up removed and appears in both maps.
            for (SettingsStructure.Setting setting : notification.getRemovedList()) {
                PlanUid planUid = proxy.getPlanUid(setting);
                if (planUid == null) {
                    // A removed general setting is not recorded in the posted notification; only
                    // removed plan settings are.
                    storage.removeGeneralSetting(setting.getKey());
                } else {
                    // Only the stored plan value is removed. An unpublished local value for the
                    // same key stays for the updater.
                    SettingValue removed = storage.removePlanSetting(planUid, setting.getKey());
                    // A key that was not stored is not reported as removed.
                    if (removed != null) {
                        put(removedPlan, planUid, setting.getKey(), removed);
                    }
                }
            }
        }
        // Posted after the lock is released, so subscribers do not run inside the storage lock. It
        // is posted even when all three maps are empty.
        SettingsUpdateNotification event = new SettingsUpdateNotification(updatedGeneral, updatedPlan, removedPlan);
        log.info("Settings updated by the authority: {}", event);
        eventBus.post(event);
    }

    private static String valueOrDefault(SettingValue value, String defaultValue) {
        // Only a missing entry gives the default. A stored entry is returned even when its value
        // string is null.
        return value == null ? defaultValue : value.value;
    }

    private static void put(Map<PlanUid, Map<String, SettingValue>> settings, PlanUid planUid, String key, SettingValue value) {
        // Creates a plan's inner map with its first key. For example, two keys put in turn for
        // plan A give one inner map holding both.
        Map<String, SettingValue> values = settings.get(planUid);
        if (values == null) {
            values = new HashMap<String, SettingValue>();
            settings.put(planUid, values);
        }
        values.put(key, value);
    }
}
