/*
 * Groups three permission enums for the professional clients. Each constant's getValue returns its
 * permission string, and each enum holds a PREFIX that its values start with. CPD and CPS each
 * have one constant whose value is the PREFIX plus ".all". The SecurityTools prefix itself
 * contains a dot, and its values add one more dot-separated word, for example
 * "securitytools.client.detection".
 */
package com.ixlatra.common.perm;

import com.renrilin.auth.IPermission;

/** Permissions of the professional (business and enterprise) clients. */
public class C42PermissionPro {

    public enum CPD implements IPermission {
        ALL("cpd.all");

        public static final String PREFIX = "cpd";

        private final String value;

        CPD(String value) {
            this.value = value;
        }

        @Override
        public String getValue() {
            return value;
        }
    }

    public enum CPS implements IPermission {
        ALL("cps.all");

        public static final String PREFIX = "cps";

        private final String value;

        CPS(String value) {
            this.value = value;
        }

        @Override
        public String getValue() {
            return value;
        }
    }

    /** Names are PREFIX + "." + one word, the PREFIX holding a dot, so that PermissionUtils finds them. */
    public enum SecurityTools implements IPermission {
        ALL("securitytools.client.all"), CLIENT_DETECTION("securitytools.client.detection");

        public static final String PREFIX = "securitytools.client";

        private final String value;

        SecurityTools(String value) {
            this.value = value;
        }

        @Override
        public String getValue() {
            return value;
        }
    }
}
