/*
 * Checks the shared service that ServiceFixture starts. REST answers with the .ui_info token, the
 * .ui_info file gets owner-only permissions when rewritten, the authority refuses a login, and a
 * config pushed over the authority's session reaches the /v1/BackupConfig reply. Tests that touch
 * the JVM-wide user.name property or the .ui_info file restore both in finally blocks.
 */
package com.ixlatra.service;

import static com.renrilin.messaging.peer.NioPeerLayerTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixlatra.common.cpc.message.CPCConfigChangedMessage;
import com.ixlatra.service.ui.UIInfoUtility;
import com.renrilin.messaging.peer.PeerGroup;
import com.renrilin.os.CommonFolders;
import com.renrilin.utils.SystemProperties;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Set;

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
    public void uiInfoFileOfANonRootInstallIsReadableByItsOwnerOnly() throws Exception {
        final String port = String.valueOf(ServiceFixture.uiPort());
        // The file lives in the library folder named by the appBaseName property, or by a fallback
        // name when it is unset. Its bytes are kept so the running service's token is written back
        // after the rewrite.
        final File uiInfo = new File(CommonFolders.getLibrary(SystemProperties.getOptional("appBaseName", "CrashPlan")), ".ui_info");
        final byte[] kept = Files.readAllBytes(uiInfo.toPath());
        final String user = System.getProperty("user.name");
        // user.name is set to a non-root name for the rewrite, so the file is written as for a
        // non-root install and must be readable by its owner but not by group or others.
        System.setProperty("user.name", "bob");
        try {
            UIInfoUtility.setUIConnectionDetails(port);
            final Set<PosixFilePermission> perms = Files.getPosixFilePermissions(uiInfo.toPath());
            assertTrue(perms.toString(), perms.contains(PosixFilePermission.OWNER_READ));
            assertFalse(perms.toString(), perms.contains(PosixFilePermission.GROUP_READ) || perms.contains(PosixFilePermission.OTHERS_READ));
        } finally {
            System.setProperty("user.name", user);
            Files.write(uiInfo.toPath(), kept);
        }
    }

    @Test
    public void loginIsRefusedByTheAuthority() throws Exception {
        final String[] reply = ServiceFixture.rest("POST", "/v0/LoginRequest", "{\"username\":\"user\",\"password\":\"secret\"}");
        assertEquals(reply[1], "400", reply[0]);
        // The refusal must come back as 400 with NOT_AUTHORIZED and leave the model unauthorized.
        assertTrue(reply[1], reply[1].contains("NOT_AUTHORIZED"));
        assertFalse(ServiceFixture.service().getModel().isAuthorized());
    }

    @Test
    public void legacyStatusRequestWithABodyIsAnswered() throws Exception {
        // The /v0 status call is made as a POST with an empty JSON body and must still answer 200
        // with authorized false.
        final String[] reply = ServiceFixture.rest("POST", "/v0/ApplicationStatus", "{}");
        assertEquals(reply[1], "200", reply[0]);
        assertTrue(reply[1], reply[1].contains("\"authorized\":false"));
    }

    @Test
    public void configPushedByTheAuthorityIsApplied() throws Exception {
        final long guid = ServiceFixture.service().getIdentityInfo().getGuid();
        final PeerGroup peers = ServiceFixture.authority().getPeerGroup();
        // The message travels over the authority's session for this guid, so the test first waits
        // until that session exists and uses protobuf. The pushed XML sets backup set 1's
        // scanInterval to 3600000, and the last await polls /v1/BackupConfig until that value
        // appears.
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
