/*
 * Reads and writes per-plan V2 engine settings (backup interval, scan interval, watched paths)
 * through the settings manager, and relays settings updates from the event bus to a single
 * delegate. startUp registers this object on the event bus and shutDown unregisters it; between
 * those calls, onSettingsUpdated does work only once setDelegate has been called. Watched paths
 * are stored per plan as one string joined with ";", which toPathValue builds and toPathSet parses
 * back into a set.
 */
package com.renrilin.engine.v2.settings;

import com.renrilin.engine.v2.backupsession.BackupSessionStateService;
import com.renrilin.featuretoggle.AssociatedFeatureToggle;
import com.renrilin.featuretoggle.FeatureToggle;
import com.renrilin.keys.PlanUid;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.service.AuthScope;
import com.renrilin.service.IAuthorizedService;
import com.renrilin.service.settings.ISettingsManager;
import com.renrilin.service.settings.SettingValue;
import com.renrilin.service.settings.SettingsUpdateNotification;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;
import com.google.common.util.concurrent.AbstractIdleService;
import com.google.inject.Inject;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * Provides access to the V2 Push engine specific plan settings.
 */
@AuthScope
@AssociatedFeatureToggle(FeatureToggle.V2_PUSH_ENGINE)
public class V2EngineSettingsService extends AbstractIdleService implements IAuthorizedService {
    private static final Logger log = LoggerFactory.getLogger(V2EngineSettingsService.class, "V2E::");

    private final BackupSessionStateService backupSessionStateService;
    private final ISettingsManager settingsManager;
    private final EventBus eventBus;
    /**
     * Not final and set after construction; updates that arrive before setDelegate are dropped,
     * not queued.
     */
    private IV2EngineSettingsServiceDelegate delegate;

    // Watched paths - paths to watch for changes between scans
    @VisibleForTesting
    static final String watchedPathsKey = "engine-v2-watched-paths";
    @VisibleForTesting
    static final String watchedPathsDefaultValue = "";

    // The backup interval in milliseconds, set per plan
    @VisibleForTesting
    static final String backupIntervalKey = "engine-v2-backup-interval";
    @VisibleForTesting
    static final String backupIntervalDefaultValue = String.valueOf(300000L);

    // The time interval we'll rescan a plan
    @VisibleForTesting
    static final String scanIntervalKey = "engine-v2-scan-interval";
    @VisibleForTesting
    static final String scanIntervalDefaultValue = String.valueOf(86400000L);

    private static final String pathSetDelimiter = ";";

    @Inject
    public V2EngineSettingsService(BackupSessionStateService backupSessionStateService, ISettingsManager settingsManager,
                                   EventBus eventBus) {
        this.backupSessionStateService = backupSessionStateService;
        this.settingsManager = settingsManager;
        this.eventBus = eventBus;
    }

    @Override
    public void startUp() {
        log.info("Starting");
        // Registration makes the @Subscribe method onSettingsUpdated receive
        // SettingsUpdateNotification events posted to this bus.
        eventBus.register(this);
    }

    @Override
    public void shutDown() {
        log.info("Stopping");
        eventBus.unregister(this);
    }

    public void setDelegate(IV2EngineSettingsServiceDelegate delegate) {
        this.delegate = delegate;
    }

    @Subscribe
    public void onSettingsUpdated(SettingsUpdateNotification event) {
        if (delegate == null) {
            log.debug("No delegate assigned, returning");
            return;
        }

        Set<PlanUid> plansWithChangedWatchedPaths = new HashSet<>();
        Set<PlanUid> plansWithScanIntervalChange = new HashSet<>();
        // Every plan known to the session state service is checked against both keys; a plan can
        // land in both sets.
        for (PlanUid planUid : backupSessionStateService.getAllPlanUids()) {
            if (didSettingChange(planUid, event, watchedPathsKey)) {
                plansWithChangedWatchedPaths.add(planUid);
            }
            if (didSettingChange(planUid, event, scanIntervalKey)) {
                plansWithScanIntervalChange.add(planUid);
            }
        }

        // Both callbacks fire on every event, even when no plan changed, so the delegate must
        // accept empty sets.
        delegate.onWatchedPathsChanged(plansWithChangedWatchedPaths);
        delegate.onScanIntervalChanged(plansWithScanIntervalChange);
    }

    private boolean didSettingChange(PlanUid planUid, SettingsUpdateNotification event, String settingKey) {
        SettingValue removedValue = event.getRemovedPlanSettingForPlanAndKey(planUid, settingKey);
        SettingValue updatedValue = event.getUpdatedPlanSettingForPlanAndKey(planUid, settingKey);
        // A removed setting counts as a change, so resetting a plan to its default also notifies
        // the delegate.
        return removedValue != null || updatedValue != null;
    }

    public long getBackupInterval(PlanUid planUid) {
        // A missing setting yields the default string; a value that does not parse, such as "5m",
        // logs a warning and falls back to 300000.
        String backupIntervalValue = settingsManager.getPlanSetting(planUid, backupIntervalKey, backupIntervalDefaultValue);
        try {
            return Long.valueOf(backupIntervalValue);
        } catch (Exception e) {
            log.warn("Backup interval could not be converted into a number={}", backupIntervalValue);
            return Long.valueOf(backupIntervalDefaultValue);
        }
    }

    public void setBackupInterval(PlanUid planUid, long interval) {
        settingsManager.setPlanSetting(planUid, backupIntervalKey, Long.toString(interval));
        log.info("Updated backup interval for plan={}, interval={}ms", planUid, interval);
    }

    public long getScanInterval(PlanUid planUid) {
        String scanIntervalValue = settingsManager.getPlanSetting(planUid, scanIntervalKey, scanIntervalDefaultValue);
        try {
            // As with the backup interval, an unparsable stored value falls back to the 86400000
            // default.
            return Long.valueOf(scanIntervalValue);
        } catch (Exception e) {
            log.warn("Scan interval could not be converted into a number={}", scanIntervalValue);
            return Long.valueOf(scanIntervalDefaultValue);
        }
    }

    public void setScanInterval(PlanUid planUid, long interval) {
        settingsManager.setPlanSetting(planUid, scanIntervalKey, Long.toString(interval));
        log.info("Updated scan interval for plan={}, interval={}ms", planUid, interval);
    }

    /**
     * The path argument is ignored; the result is simply every known plan.
     */
    public Set<PlanUid> getInterestedPlans(String path) {
        // Every plan is interested in every path
        return backupSessionStateService.getAllPlanUids();
    }

    public Set<String> getWatchedPaths(PlanUid planUid) {
        String value = settingsManager.getPlanSetting(planUid, watchedPathsKey, watchedPathsDefaultValue);
        return toPathSet(value);
    }

    public Set<String> getWatchedPathsForAllPlans() {
        Set<String> allScanPaths = new HashSet<>();
        for (PlanUid planUid : backupSessionStateService.getAllPlanUids()) {
            // Paths are merged into one set, so a path watched by several plans appears once.
            allScanPaths.addAll(getWatchedPaths(planUid));
        }
        return allScanPaths;
    }

    public void setWatchedPathsForAllPlans(Set<String> paths) {
        String value = toPathValue(paths);
        for (PlanUid planUid : backupSessionStateService.getAllPlanUids()) {
            // The same joined string overwrites each plan's own watched paths.
            settingsManager.setPlanSetting(planUid, watchedPathsKey, value);
        }
    }

    /**
     * Splits on ";", trims each piece and skips blank ones, so " /a ; ;/b" becomes {"/a", "/b"}
     * and a blank value yields an empty set.
     */
    public static Set<String> toPathSet(String watchedPathsValue) {
        Set<String> watchedPaths = new HashSet<>();
        for (String path : watchedPathsValue.split(pathSetDelimiter)) {
            String trimmedPath = StringUtils.trim(path);
            if (StringUtils.isBlank(trimmedPath)) {
                log.debug("Ignoring blank path: {}", path);
            } else {
                watchedPaths.add(trimmedPath);
            }
        }
        return watchedPaths;
    }

    static String toPathValue(Set<String> paths) {
        StringBuilder sb = new StringBuilder();
        Iterator<String> iter = paths.iterator();
        while (iter.hasNext()) {
            String path = iter.next();
            String trimmedPath = StringUtils.trim(path);
            if (StringUtils.isBlank(trimmedPath)) {
                log.debug("Ignoring blank path: {}", path);
            } else {
                // The untrimmed path is stored; toPathSet trims on read, so a round trip yields
                // trimmed values.
                sb.append(path);
                // The delimiter depends only on whether more entries follow, so a blank final
                // entry can leave a trailing ";" (for example "/a;"), which toPathSet then skips.
                if (iter.hasNext()) {
                    sb.append(pathSetDelimiter);
                }
            }
        }
        return sb.toString();
    }
}
