package com.renrilin.perm;

import com.renrilin.auth.IPermission;

/**
 * The permissions every application knows: console administration, and none.
 */
public class C42PermissionBase {

    /**
     * Administration through the console. Every name is PREFIX + "." + one word, which is how
     * PermissionUtils finds the class of a name; "admin.console.all" grants all of them.
     */
    public enum Admin implements IPermission {
        ALL("admin.console.all"), LOGIN("admin.console.login");

        public static final String PREFIX = "admin.console";

        private final String value;

        Admin(String value) {
            this.value = value;
        }

        @Override
        public String getValue() {
            return value;
        }
    }

    /** No permission at all. */
    public enum None implements IPermission {
        NONE("none");

        public static final String PREFIX = "none";

        private final String value;

        None(String value) {
            this.value = value;
        }

        @Override
        public String getValue() {
            return value;
        }
    }
}
