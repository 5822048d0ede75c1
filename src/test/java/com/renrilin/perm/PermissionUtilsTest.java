package com.renrilin.perm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.renrilin.auth.IPermission;
import com.renrilin.auth.ParseException;

import java.util.List;

import org.junit.Test;

public class PermissionUtilsTest {

    @Test
    public void permissionsAreFoundByNameAndGrantedByPrefix() {
        PermissionUtils.reset();
        PermissionUtils.init(C42PermissionBase.Admin.class, C42PermissionBase.None.class);
        assertEquals(C42PermissionBase.Admin.LOGIN, PermissionUtils.getLoginPermission("CONSOLE"));
        assertEquals(C42PermissionBase.None.NONE, PermissionUtils.getPermission("none"));
        assertNull(PermissionUtils.getPermission("other.thing.x"));
        try {
            PermissionUtils.getPermission("admin.console.unknown");
            fail("an unknown name under a known prefix must fail");
        } catch (ParseException expected) {
        }

        List<IPermission> all = List.of(C42PermissionBase.Admin.ALL);
        assertTrue(PermissionUtils.isAuthorized(C42PermissionBase.Admin.LOGIN, all));
        assertTrue(PermissionUtils.isAuthorized(null, null));
        assertFalse(PermissionUtils.isAuthorized(C42PermissionBase.Admin.LOGIN, List.of(C42PermissionBase.None.NONE)));
    }
}
