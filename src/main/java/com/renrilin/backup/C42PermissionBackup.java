package com.renrilin.backup;

import com.renrilin.auth.IPermission;

/**
 * The permissions of the backup itself.
 */
public class C42PermissionBackup {

    /** Backing up; "backup.all" grants all of them. */
    public enum Backup implements IPermission {
        ALL("backup.all");

        public static final String PREFIX = "backup";

        private final String value;

        Backup(String value) {
            this.value = value;
        }

        @Override
        public String getValue() {
            return value;
        }
    }
}
