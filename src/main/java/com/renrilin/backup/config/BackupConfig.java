package com.renrilin.backup.config;

import com.renrilin.config.ConfigItem;
import com.renrilin.config.ConfigMap;
import com.renrilin.config.IConfigComponent;
import com.renrilin.config.annotation.ConfigId;
import com.renrilin.io.path.Path;
import com.renrilin.io.path.PathSet;
import com.renrilin.utils.OsPatternList;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The backup settings of the service: its backup sets, where the cache and archives live, what is never backed up
 * or compressed, and how hard to work.
 */
public class BackupConfig implements IConfigComponent {
    private static final long serialVersionUID = 1L;

    @ConfigId("backupSets")
    public BackupSets backupSets = new BackupSets();
    @ConfigId("cachePath")
    public ConfigItem<String> cachePath = new ConfigItem<String>("cache");
    @ConfigId("manifestPath")
    public ConfigItem<String> manifestPath = new ConfigItem<String>("backupArchives");
    @ConfigId("systemExcludes")
    public PatternListItem systemExcludes = new PatternListItem();
    @ConfigId("noCompressionPatterns")
    public PatternListItem noCompressionPatterns = new PatternListItem();
    @ConfigId("maintenanceInterval")
    public ConfigItem<Long> maintenanceInterval = new ConfigItem<Long>();
    @ConfigId("verifyBlocksInterval")
    public ConfigItem<Long> verifyBlocksInterval = new ConfigItem<Long>();
    @ConfigId("idleThrottleRate")
    public ConfigItem<Integer> idleThrottleRate = new ConfigItem<Integer>();
    @ConfigId("activeThrottleRate")
    public ConfigItem<Integer> activeThrottleRate = new ConfigItem<Integer>();

    public static class PatternListItem extends ConfigItem<OsPatternList> {
        private static final long serialVersionUID = 1L;

        public PatternListItem() {
            super(new OsPatternList());
        }

        public void addPattern(String pattern) {
            getValue().addPattern(pattern);
        }
    }

    /**
     * The backup sets by id, the default set first. Paths that start with {@link #USER_HOME} are made absolute
     * with the user home given to {@link #convertVariables} as the sets are added.
     */
    public static class BackupSets extends ConfigMap<Long, BackupSetConfig> {
        private static final long serialVersionUID = 1L;

        public static final String USER_HOME = "${user.home}";

        private String convertVariables;
        private boolean variablesConverted;

        public BackupSets() {
            add(new BackupSetConfig());
        }

        @Override
        protected Long getKey(BackupSetConfig value) {
            return value.getId();
        }

        /** Null stops the conversion. */
        public synchronized void convertVariables(String userHome) {
            convertVariables = userHome;
            variablesConverted = false;
        }

        /** Whether a path was converted since the last {@link #convertVariables}. */
        public synchronized boolean isPathVariablesReplaced() {
            return variablesConverted;
        }

        @Override
        public synchronized boolean add(BackupSetConfig set) {
            if (convertVariables != null) {
                PathSet pathSet = set.backupPaths.pathSet.getValue();
                List<Path> paths = new ArrayList<Path>();
                boolean changed = false;
                for (Path p : pathSet.getAllPaths()) {
                    if (p.getSafePath().startsWith(USER_HOME)) {
                        p = new Path(convertVariables + p.getSafePath().substring(USER_HOME.length()), p.isDirectory(),
                                p.isSelected());
                        changed = true;
                    }
                    paths.add(p);
                }
                if (changed) {
                    pathSet.clear();
                    pathSet.addPaths(paths);
                    variablesConverted = true;
                }
            }
            return super.add(set);
        }

        /** Orders the sets by id, which puts the default set first and the others in the order they were made. */
        public synchronized void reorderBackupSets() {
            List<BackupSetConfig> sets = values();
            sets.sort(Comparator.comparingLong(BackupSetConfig::getId));
            clear();
            for (BackupSetConfig s : sets) {
                super.add(s);
            }
        }
    }
}
