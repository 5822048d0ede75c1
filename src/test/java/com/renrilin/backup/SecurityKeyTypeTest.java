package com.renrilin.backup;

import static org.junit.Assert.assertEquals;

import com.renrilin.backup.message.restore.RestoreBackupDataMessage;
import com.renrilin.backup.message.restore.StopRestoreMessage;

import org.junit.Test;

public class SecurityKeyTypeTest {

    @Test
    public void typeFollowsTheKeysTheAuthorityHolds() {
        SecureDataKey sdk = new SecureDataKey(new byte[] { 1, 2 });
        assertEquals(SecurityKeyType.AccountPassword, SecurityKeyType.fromKeys(new DataKey(), null));
        assertEquals(SecurityKeyType.PrivatePassword, SecurityKeyType.fromKeys(null, sdk));
        assertEquals(SecurityKeyType.CustomKey, SecurityKeyType.fromKeys(null, null));
    }

    @Test
    public void legacyMessagesGoOutUnderTheirTypeId() {
        assertEquals(-931702042L, new StopRestoreMessage().getRemoteId());
        assertEquals(-1486214712L, new RestoreBackupDataMessage().getRemoteId());
    }
}
