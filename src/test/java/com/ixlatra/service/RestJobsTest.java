/*
 * Drives the /v1 REST endpoints of the single service ServiceFixture starts per JVM, over HTTPS
 * with the .ui_info token. The ok helper asserts a 200 status and parses the body as a JSON
 * object, so each test reads fields straight from the reply. Tests that change shared state (keys,
 * computer configs, the default config file, log appenders) put it back in finally blocks, because
 * later tests reuse the same running service.
 */
package com.ixlatra.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixlatra.common.Computer;
import com.ixlatra.common.User;
import com.ixlatra.common.application.event.CpsAppEventPublisher;
import com.ixlatra.common.config.ComputerConfig;
import com.renrilin.backup.DataKey;
import com.renrilin.backup.SecureDataKey;
import com.renrilin.backup.SecurityKeyType;
import com.renrilin.backup.config.BackupSetConfig;
import com.renrilin.messaging.peer.PeerLayer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;
import org.junit.Test;

/** The /v1 jobs of the running service, called as the desktop UI calls them (the authority stand-in refuses logins). */
public class RestJobsTest {

    /**
     * The status check passes the body as the failure message so a failed call shows the server's
     * answer. A reply that is a JSON array is wrapped as {"list": [...]}, so callers still get a
     * JsonObject and read the array under "list", as the backup set listing does.
     */
    private static JsonObject ok(String method, String path, String body) throws Exception {
        final String[] reply = ServiceFixture.rest(method, path, body);
        assertEquals(reply[1], "200", reply[0]);
        return new JsonParser().parse(reply[1].startsWith("[") ? "{\"list\":" + reply[1] + "}" : reply[1]).getAsJsonObject();
    }

    @Test
    public void resetServiceListensAgainAndReconnects() throws Exception {
        final CPService app = ServiceFixture.service();
        // The peer layer from before the reset is kept to prove afterwards that the reset closed
        // it; the socket probe then shows the listen port accepts connections again.
        final PeerLayer before = app.getPeer().getPeerLayer();
        // the reset deletes the config file and reloads the working folder's default config: give it this one's ports
        final Path def = app.getConfig().getDefaultConfig().toPath();
        final byte[] shipped = Files.readAllBytes(def);
        Files.copy(app.getConfig().getConfigXmlFile().toPath(), def, StandardCopyOption.REPLACE_EXISTING);
        try {
            ok("POST", "/v1/ResetService", null);
        } finally {
            // The shipped default config is written back even if the reset call fails, so anything
            // reading it later sees the original.
            Files.write(def, shipped);
        }
        assertTrue(before.isClosed());
        new Socket("127.0.0.1", app.getListenLocation().getPort()).close();
        // Polls NetworkState up to 300 times at 100 ms, about 30 seconds, until the service
        // reports the authority connected; the assertion after the loop fails if it never does.
        for (int i = 0; i < 300 && !ok("GET", "/v1/NetworkState", null).get("authorityConnected").getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(ok("GET", "/v1/NetworkState", null).get("authorityConnected").getAsBoolean());
    }

    @Test
    public void privatePasswordOpensTheSecureDataKeyOfTheLoginAndHandsTheKeyToTheBackup() throws Exception {
        final CPService app = ServiceFixture.service();
        // behind the login: the authority gave this computer's user and the key sealed with the private password
        final Computer self = new Computer(app.getMyGuid(), "me", 3);
        self.setSelf(true);
        app.getModel().getSocial().update(Arrays.asList(new User(3, "u3", "user", "A", "B", 1, "org")), Arrays.asList(self),
                Collections.emptyList(), false);
        final DataKey key = new DataKey();
        // Only a SecureDataKey sealed with "right one" is installed, so the wrong password must
        // give valid false and no data key. The right one must unseal the same key bytes and give
        // the backup controller its ciphers.
        app.getModel().setKeys(SecurityKeyType.PrivatePassword, null, new SecureDataKey(key, "right one"), null);
        try {
            assertFalse(ok("POST", "/v1/PrivatePasswordDataKey", "{\"password\":\"wrong one\"}").get("valid").getAsBoolean());
            assertNull(app.getModel().getDataKey());
            assertTrue(ok("POST", "/v1/PrivatePasswordDataKey", "{\"password\":\"right one\"}").get("valid").getAsBoolean());
            assertArrayEquals(key.array(), app.getModel().getDataKey().array());
            assertTrue(app.getBackupController().getBackupCiphers() != null);
        } finally {
            // Clearing all keys keeps the unlocked data key out of later tests on the shared
            // service.
            app.getModel().setKeys(null, null, null, null);
        }
    }

    @Test
    public void pauseSystemHoldsTheResumeTimeUntilResumed() throws Exception {
        final long before = System.currentTimeMillis();
        final long resume = ok("POST", "/v1/PauseSystem", "{\"duration\":600000}").get("resumeSystemTime").getAsLong();
        // The resume time must fall between the call's start and end, each plus the 600000 ms
        // duration; calls between t and t+50 give a resume between t+600000 and t+600050.
        assertTrue(resume >= before + 600000 && resume <= System.currentTimeMillis() + 600000);
        assertEquals(resume, ok("GET", "/v1/PauseSystem", null).get("resumeSystemTime").getAsLong());
        ok("DELETE", "/v1/PauseSystem", null);
        assertEquals(0L, ok("GET", "/v1/PauseSystem", null).get("resumeSystemTime").getAsLong());
    }

    @Test
    public void localArchiveAsksTheAuthorityAndListsTheArchivesKeptHere() throws Exception {
        final CPService app = ServiceFixture.service();
        final String path = ServiceFixture.folder() + "/archive";
        // The creation is answered with 400 and CPC_UNAVAILABLE, and the listing must not show the
        // path. Adding a ComputerConfig with that manifestPath then makes it appear in the
        // listing.
        final String[] refused = ServiceFixture.rest("POST", "/v1/LocalArchive", "{\"path\":\"" + path + "\",\"name\":\"A\"}");
        assertEquals(refused[1], "400", refused[0]);
        assertTrue(refused[1], refused[1].contains("CPC_UNAVAILABLE"));
        assertFalse(ok("GET", "/v1/LocalArchive", null).toString().contains(path));
        // what a granted creation leaves
        final ComputerConfig cc = new ComputerConfig(77L);
        cc.manifestPath.setValue(path);
        app.getConfig().socialNetwork.computerConfigs.add(cc);
        try {
            assertTrue(ok("GET", "/v1/LocalArchive", null).toString().contains(path));
        } finally {
            app.getConfig().socialNetwork.computerConfigs.remove(cc);
        }
    }

    @Test
    public void contentViewEventIsPublished() throws Exception {
        final List<String> published = new CopyOnWriteArrayList<String>();
        // The event is observed only through what CpsAppEventPublisher logs, so an appender on
        // that class's logger collects each formatted message.
        final AbstractAppender appender = new AbstractAppender("published", null, null, true, Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent event) {
                published.add(event.getMessage().getFormattedMessage());
            }
        };
        appender.start();
        final org.apache.logging.log4j.core.Logger logger = (org.apache.logging.log4j.core.Logger) LogManager
                .getLogger(CpsAppEventPublisher.class.getName());
        logger.addAppender(appender);
        try {
            assertEquals("{}", ok("POST", "/v1/ContentViewEvent", "{\"view\":\"Restore\"}").toString());
            // the stand-in's session is never logged in, so the publishing strategy turns the event down
            for (int i = 0; i < 100 && published.isEmpty(); i++) {
                Thread.sleep(100);
            }
            assertTrue(published.toString(), published.toString().contains(CpsAppEventPublisher.CONTENT_VIEW));
        } finally {
            logger.removeAppender(appender);
        }
    }

    @Test
    public void basicBackupSetGivesAndSetsIdNameAndSelectedPathsOnly() throws Exception {
        final CPService app = ServiceFixture.service();
        final JsonObject set = ok("GET", "/v1/BasicBackupSet/1", null);
        assertEquals(1L, set.get("id").getAsLong());
        // The GET must not expose scanInterval. The PUT below sends scanInterval 1 anyway, and the
        // saved config must take the name and path but keep a value other than 1.
        assertFalse(set.has("scanInterval"));
        final String path = ServiceFixture.folder().getPath();
        ok("PUT", "/v1/BasicBackupSet/1", "{\"name\":\"Basic\",\"backupPaths\":{\"pathSet\":{\"paths\":[{\"path\":\"" + path
                + "\",\"selected\":true}]}},\"scanInterval\":1}");
        final BackupSetConfig config = app.getConfig().serviceBackup.backup.backupSets.get(1L);
        assertEquals("Basic", config.name.getValue());
        assertTrue(config.backupPaths.pathSet.getValue().toString(), config.backupPaths.pathSet.getValue().toString().contains(path));
        assertTrue(config.scanInterval.getValue() != 1L);
        assertEquals("Basic", ok("GET", "/v1/BasicBackupSet", null).getAsJsonArray("list").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void basicRestoreJobsAreQueuedListedAndRemoved() throws Exception {
        final long first = ok("POST", "/v1/BasicRestoreJob", "{}").get("restoreId").getAsLong();
        final long second = ok("POST", "/v1/BasicRestoreJob", "{}").get("restoreId").getAsLong();
        // Each POST queues a job with its own restoreId, and deleting the first must drop only it
        // from the listing. The second is deleted at the end so this test leaves no job of its own
        // behind.
        assertTrue(first != second);
        ok("DELETE", "/v1/BasicRestoreJob/" + first, null);
        final String jobs = ok("GET", "/v1/BasicRestoreJob", null).toString();
        assertFalse(jobs, jobs.contains(String.valueOf(first)));
        assertTrue(jobs, jobs.contains(String.valueOf(second)));
        ok("DELETE", "/v1/BasicRestoreJob/" + second, null);
    }
}
