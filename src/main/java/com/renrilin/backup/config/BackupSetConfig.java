/*
 * Holds one backup set as named config items, each reached through the ConfigId it carries. Nested
 * classes group the parts: Destinations maps destination configs by their id, BackupPaths couples
 * the path selection with user excludes and a change stamp, and Retention collects the
 * version-keeping settings. Items built without a value, such as name, priority or every Retention
 * item, stay unset until configuration fills them.
 */
package com.renrilin.backup.config;

import com.renrilin.config.ConfigItem;
import com.renrilin.config.ConfigMap;
import com.renrilin.config.IConfigComponent;
import com.renrilin.config.annotation.ConfigId;
import com.renrilin.io.path.Path;
import com.renrilin.io.path.PathSet;
import com.renrilin.utils.PatternList;

/**
 * One backup set: what to back up, where to, when, and which versions to keep. The set with id 1 is the default
 * one, which always exists.
 */
public class BackupSetConfig implements IConfigComponent {
    private static final long serialVersionUID = 1L;

    public static final long DEFAULT_ID = 1L;

    /**
     * Defaults to DEFAULT_ID, so every newly built set counts as the default until setId changes
     * it; BackupConfig.BackupSets uses this value as the set's map key and sorts by it in
     * reorderBackupSets.
     */
    @ConfigId("id")
    public ConfigItem<Long> id = new ConfigItem<Long>(DEFAULT_ID);
    @ConfigId("name")
    public ConfigItem<String> name = new ConfigItem<String>();
    @ConfigId("visible")
    public ConfigItem<Boolean> visible = new ConfigItem<Boolean>(true);
    @ConfigId("destinations")
    public Destinations destinations = new Destinations();
    @ConfigId("backupPaths")
    public BackupPaths backupPaths = new BackupPaths();
    @ConfigId("backupRunWindow")
    public ConfigItem<String> backupRunWindow = new ConfigItem<String>();
    @ConfigId("priority")
    public ConfigItem<Integer> priority = new ConfigItem<Integer>();
    @ConfigId("scanInterval")
    public ConfigItem<Long> scanInterval = new ConfigItem<Long>(86400000L);
    @ConfigId("scanTime")
    public ConfigItem<String> scanTime = new ConfigItem<String>();
    @ConfigId("retentionPolicy")
    public Retention retentionPolicy = new Retention();
    @ConfigId("compression")
    public ConfigItem<String> compression = new ConfigItem<String>();
    @ConfigId("watchFiles")
    public ConfigItem<Boolean> watchFiles = new ConfigItem<Boolean>(true);
    @ConfigId("encryptionEnabled")
    public ConfigItem<Boolean> encryptionEnabled = new ConfigItem<Boolean>(true);
    @ConfigId("backupOpenFiles")
    public ConfigItem<Boolean> backupOpenFiles = new ConfigItem<Boolean>(true);
    @ConfigId("dataDeDuplication")
    public ConfigItem<String> dataDeDuplication = new ConfigItem<String>();
    @ConfigId("dataDeDupAutoMaxFileSizeForWan")
    public ConfigItem<Long> dataDeDupAutoMaxFileSizeForWan = new ConfigItem<Long>();
    @ConfigId("dataDeDupAutoMaxFileSize")
    public ConfigItem<Long> dataDeDupAutoMaxFileSize = new ConfigItem<Long>();

    /**
     * Unboxes the item's Long, so the id item must hold a value; the field starts with DEFAULT_ID.
     */
    public long getId() {
        return id.getValue();
    }

    /**
     * This also decides isDefault and the key under which BackupSets stores the set.
     */
    public void setId(long id) {
        this.id.setValue(id);
    }

    public boolean isDefault() {
        return getId() == DEFAULT_ID;
    }

    /**
     * Only an explicit FALSE hides a set: TRUE and an unset null both count as visible.
     */
    public boolean isVisible() {
        return !Boolean.FALSE.equals(visible.getValue());
    }

    /** The destinations of a set, by computer guid. */
    public static class Destinations extends ConfigMap<Long, DestinationConfig> {
        private static final long serialVersionUID = 1L;

        @Override
        protected Long getKey(DestinationConfig value) {
            // Keys each destination by its computer guid from DestinationConfig.getId.
            return value.getId();
        }

        /**
         * Removes by matching value rather than by key, through ConfigMap.removeValue, and returns
         * its result.
         */
        public boolean remove(DestinationConfig value) {
            return removeValue(value);
        }
    }

    public static class BackupPaths implements IConfigComponent {
        private static final long serialVersionUID = 1L;

        @ConfigId("pathSet")
        public PathSetItem pathSet = new PathSetItem();
        @ConfigId("userExcludes")
        public ConfigItem<PatternList> userExcludes = new ConfigItem<PatternList>(new PatternList());
        /** When the selection last changed; 0 or 1 mean never. */
        @ConfigId("lastModified")
        public ConfigItem<Long> lastModified = new ConfigItem<Long>(0L);

        /**
         * Stamps the wall-clock time in milliseconds, which is far above the 0 and 1 that stand
         * for never.
         */
        public void setLastModifiedToNow() {
            lastModified.setValue(System.currentTimeMillis());
        }
    }

    public static class PathSetItem extends ConfigItem<PathSet> {
        private static final long serialVersionUID = 1L;

        /**
         * Starts with an empty PathSet, so addPath and BackupSets.add can call getValue without a
         * null check.
         */
        public PathSetItem() {
            super(new PathSet());
        }

        /**
         * Changes the held PathSet in place and leaves lastModified alone; callers who want the
         * change stamped call setLastModifiedToNow themselves.
         */
        public void addPath(Path path) {
            getValue().addPath(path);
        }
    }

    /** Which versions of a file to keep; intervals in minutes. */
    public static class Retention implements IConfigComponent {
        private static final long serialVersionUID = 1L;

        /**
         * No Retention item has a default, so each reads null until configuration sets it.
         */
        @ConfigId("backupFrequency")
        public ConfigItem<Integer> backupFrequency = new ConfigItem<Integer>();
        @ConfigId("keepDeleted")
        public ConfigItem<Boolean> keepDeleted = new ConfigItem<Boolean>();
        @ConfigId("keepDeletedMinutes")
        public ConfigItem<Integer> keepDeletedMinutes = new ConfigItem<Integer>();
        @ConfigId("versionLastWeekInterval")
        public ConfigItem<Integer> versionLastWeekInterval = new ConfigItem<Integer>();
        @ConfigId("versionLastNinetyDaysInterval")
        public ConfigItem<Integer> versionLastNinetyDaysInterval = new ConfigItem<Integer>();
        @ConfigId("versionLastYearInterval")
        public ConfigItem<Integer> versionLastYearInterval = new ConfigItem<Integer>();
        @ConfigId("versionPrevYearsInterval")
        public ConfigItem<Integer> versionPrevYearsInterval = new ConfigItem<Integer>();
    }
}
