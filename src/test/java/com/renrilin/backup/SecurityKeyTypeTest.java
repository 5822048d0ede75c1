/*
 * Checks which type SecurityKeyType.fromKeys picks from the two keys an authority may hold. A
 * DataKey on its own gives AccountPassword, a SecureDataKey on its own gives PrivatePassword, and
 * neither key gives CustomKey.
 */
package com.renrilin.backup;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SecurityKeyTypeTest {

    @Test
    public void typeFollowsTheKeysTheAuthorityHolds() {
        SecureDataKey sdk = new SecureDataKey(new byte[] { 1, 2 });
        assertEquals(SecurityKeyType.AccountPassword, SecurityKeyType.fromKeys(new DataKey(), null));
        assertEquals(SecurityKeyType.PrivatePassword, SecurityKeyType.fromKeys(null, sdk));
        assertEquals(SecurityKeyType.CustomKey, SecurityKeyType.fromKeys(null, null));
    }
}
