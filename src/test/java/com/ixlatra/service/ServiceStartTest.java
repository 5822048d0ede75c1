package com.ixlatra.service;

import static com.renrilin.messaging.peer.NioPeerLayerTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixlatra.common.cpc.message.CPCConfigChangedMessage;
import com.renrilin.messaging.peer.PeerGroup;

import org.junit.Test;

/**
 * The service as a user starts it: READY, answering REST with its .ui_info token, refused by the authority, applying
 * the config the authority pushes.
 */
public class ServiceStartTest {

    @Test
    public void readyServiceAnswersRestWithTheUiInfoToken() throws Exception {
        final String[] reply = ServiceFixture.rest("GET", "/v1/NetworkState", null);
        assertEquals(reply[1], "200", reply[0]);
        assertTrue(reply[1], reply[1].contains("\"authorityAddress\""));
    }

    @Test
    public void loginIsRefusedByTheAuthority() throws Exception {
        final String[] reply = ServiceFixture.rest("POST", "/v0/LoginRequest", "{\"username\":\"user\",\"password\":\"secret\"}");
        assertEquals(reply[1], "400", reply[0]);
        assertTrue(reply[1], reply[1].contains("NOT_AUTHORIZED"));
        assertFalse(ServiceFixture.service().getModel().isAuthorized());
    }

    @Test
    public void legacyStatusRequestWithABodyIsAnswered() throws Exception {
        final String[] reply = ServiceFixture.rest("POST", "/v0/ApplicationStatus", "{}");
        assertEquals(reply[1], "200", reply[0]);
        assertTrue(reply[1], reply[1].contains("\"authorized\":false"));
    }

    @Test
    public void configPushedByTheAuthorityIsApplied() throws Exception {
        final long guid = ServiceFixture.service().getIdentityInfo().getGuid();
        final PeerGroup peers = ServiceFixture.authority().getPeerGroup();
        await("the service's session at the authority on protobuf", () -> peers.getPeer(guid) != null
                && peers.getPeer(guid).getSession() != null && peers.getPeer(guid).getSession().isUsingProtos());
        peers.getPeer(guid).sendMessage(new CPCConfigChangedMessage(
                "<service version=\"8\"><serviceBackupConfig><backupConfig><backupSets><backupSetConfig><id>1</id>"
                        + "<scanInterval>3600000</scanInterval></backupSetConfig></backupSets></backupConfig></serviceBackupConfig></service>",
                System.currentTimeMillis()));
        await("the pushed scan interval in /v1/BackupConfig", () -> {
            try {
                return ServiceFixture.rest("GET", "/v1/BackupConfig", null)[1].contains("\"scanInterval\":3600000");
            } catch (Exception e) {
                return false;
            }
        });
    }
}
