package com.ixlatra.common.license;

import com.renrilin.auth.IPermission;
import com.renrilin.auth.ILicense;
import com.renrilin.perm.PermissionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The licence the authority grants at login: the permissions it holds and whether it is a trial. It is only ever
 * received from the authority; it grants nothing it does not list.
 */
public class CPLicense implements ILicense, Serializable {
    private static final long serialVersionUID = 1L;

    private final List<String> permissions;
    private final boolean trial;

    public CPLicense(List<String> permissions, boolean trial) {
        this.permissions = permissions != null ? new ArrayList<String>(permissions) : Collections.<String>emptyList();
        this.trial = trial;
    }

    public boolean isTrial() {
        return trial;
    }

    @Override
    public boolean isAuthorized(IPermission permission) {
        final List<IPermission> granted = new ArrayList<IPermission>();
        for (String p : permissions) {
            try {
                final IPermission ip = PermissionUtils.getPermission(p);
                if (ip != null) {
                    granted.add(ip);
                }
            } catch (RuntimeException e) {
                // a permission this client does not know grants nothing here
            }
        }
        return permission != null && PermissionUtils.isAuthorized(permission, granted);
    }

    @Override
    public String toString() {
        return "CPLicense[trial=" + trial + ", permissions=" + permissions + "]";
    }
}
