package com.renrilin.service.security;

import com.renrilin.backup.config.BackupConfig;

/**
 * Places the plan event todo sets under the backup configuration's cache folder.
 */
public class PlanEventTodoSetPathFunction {
    private final BackupConfig backupConfig;

    public PlanEventTodoSetPathFunction(BackupConfig backupConfig) {
        this.backupConfig = backupConfig;
    }
}
