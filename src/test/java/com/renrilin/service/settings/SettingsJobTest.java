/*
 * Wires the settings path from SettingsManager down to a live NIO session with an
 * AuthorityStandIn. Outgoing values go from SettingsManager through the updater and
 * AuthoritySettingsProxy, then AuthorityMessenger, AuthorizedMessageSender and DefaultMessenger.
 * Incoming notifications go through SettingsAgent and a MessageReceiptExecutor whose validator
 * accepts only the authority's guid, and only while senderIsAuthority holds. storage is shared by
 * the proxy, the updater, the manager and the tests, which seed and inspect it directly. The two
 * messengers get the client layer only after connect. The session is then marked logged in, so
 * sends are not held back waiting for a login.
 */
package com.renrilin.service.settings;

import com.renrilin.messaging.peer.NioPeerLayerTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixlatra.service.peer.PeerNetwork;
import com.renrilin.keys.ComputerGuid;
import com.renrilin.keys.PlanUid;
import com.renrilin.messaging.ProtoFactory;
import com.renrilin.messaging.security.PeerEntity;
import com.renrilin.protos.shared.authority.SettingsMessages;
import com.renrilin.protos.shared.authority.SettingsNotificationMessages;
import com.renrilin.protos.shared.authority.SettingsStructure;
import com.renrilin.standin.AuthorityStandIn;
import com.renrilin.service.MessageReceiptExecutor;
import com.renrilin.service.MessageValidator;
import com.renrilin.service.PeerPair;
import com.renrilin.service.peer.AuthorityMessenger;
import com.renrilin.service.peer.AuthorizedMessageSender;
import com.renrilin.service.peer.DefaultMessenger;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

/**
 * The settings of the service, wired as CPService wires them, over a real NIO session with an
 * authority stand-in: a plan setting set here is published to the authority, and the authority's
 * settings updates are stored and announced only when the authority sent them.
 */
public class SettingsJobTest {
    /**
     * Uid 77, which the protobuf settings carry as planUid 77L.
     */
    private static final PlanUid PLAN = PlanUid.of(77L);

    private final PeerPair pair;
    private final AuthorityStandIn authority = new AuthorityStandIn();
    private final EventBus eventBus = new EventBus();
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private final SettingsStorageModel storage = new SettingsStorageModel();
    /**
     * Collects the notifications that SettingsManager posts on the event bus.
     */
    private final BlockingQueue<SettingsUpdateNotification> events = new LinkedBlockingQueue<>();
    /**
     * Read by the updater through its supplier, on a thread other than the test's, so it is
     * volatile.
     */
    private volatile boolean authorized = true;
    /**
     * Read by the message validator on the thread that delivers incoming messages.
     */
    private volatile boolean senderIsAuthority = true;
    private final SettingsManager settings;

    public SettingsJobTest() throws Exception {
        pair = new PeerPair();
        PeerNetwork peerNetwork = new PeerNetwork();
        peerNetwork.setAuthorityGuid(ComputerGuid.of(PeerPair.AUTHORITY_GUID));
        DefaultMessenger noAuthMessenger = new DefaultMessenger(peerNetwork);
        AuthorizedMessageSender authorizedMessenger = new AuthorizedMessageSender(noAuthMessenger, peerNetwork);
        AuthoritySettingsProxy proxy = new AuthoritySettingsProxy(new AuthorityMessenger(authorizedMessenger, peerNetwork),
            new MessageFactory(), storage);
        // The updater checks authorized through the supplier and runs on the scheduler, which lets
        // a blocked publish be tried again after authorized turns true.
        SettingsUpdater updater = new SettingsUpdater(storage, proxy, () -> authorized, scheduler, 200L);
        settings = new SettingsManager(storage, new SettingsResolver(), updater, proxy, eventBus);
        // Runnable::run handles each receipt on the thread that delivers it. The validator accepts
        // a sender only when its guid equals the authority's and senderIsAuthority is true.
        MessageReceiptExecutor receiptExecutor = new MessageReceiptExecutor(Runnable::run,
            new MessageValidator(guid -> senderIsAuthority && guid == PeerPair.AUTHORITY_GUID));
        pair.connect(authority, new SettingsAgent(settings, receiptExecutor));
        // Set after connect, when pair.client is connected to the authority.
        noAuthMessenger.setPeerLayer(pair.client);
        authorizedMessenger.setPeerLayer(pair.client);
        // Behind the login: what a granted login sets on the authority's session.
        pair.toAuthority.getSession().setLoggedIn(true);
        eventBus.register(new Object() {
            @Subscribe
            public void onSettings(SettingsUpdateNotification event) {
                events.add(event);
            }
        });
    }

    @After
    public void tearDown() {
        // Settings are torn down before the scheduler they run on is stopped.
        settings.tearDown();
        scheduler.shutdownNow();
        pair.close();
    }

    /**
     * A null planUid leaves the field unset and so makes a general setting; otherwise the setting
     * belongs to that plan.
     */
    private static SettingsStructure.Setting setting(Long planUid, String key, String value, long timestamp) {
        SettingsStructure.Setting.Builder b = SettingsStructure.Setting.newBuilder().setKey(key).setValue(value).setTimestamp(timestamp);
        if (planUid != null) {
            b.setPlanUid(planUid);
        }
        return b.build();
    }

    @Test
    public void planSettingIsPublishedToTheAuthority() throws Exception {
        // The value is published to the authority and can also be read back locally.
        settings.setPlanSetting(PLAN, "backupInterval", "60000");

        SettingsMessages.SettingsPutRequest put = authority.putRequests.poll(20, TimeUnit.SECONDS);
        assertEquals(1, put.getSettingCount());
        assertEquals(77L, put.getSetting(0).getPlanUid());
        assertEquals("backupInterval", put.getSetting(0).getKey());
        assertEquals("60000", put.getSetting(0).getValue());
        // After the put is answered, the plan setting no longer counts as unpublished.
        NioPeerLayerTest.await("published", () -> storage.getUnpublishedPlanSettings().isEmpty());
        // The default "300000" is not used because the value is stored.
        assertEquals("60000", settings.getPlanSetting(PLAN, "backupInterval", "300000"));
    }

    @Test
    public void publishIsRetriedUntilAuthorized() throws Exception {
        authorized = false;
        settings.setPlanSetting(PLAN, "scanInterval", "5");
        // While authorized is false, no put arrives within 600 ms.
        assertNull(authority.putRequests.poll(600, TimeUnit.MILLISECONDS));

        authorized = true;
        // After authorized turns true, the same value is published without setPlanSetting being
        // called again.
        assertEquals("5", authority.putRequests.poll(20, TimeUnit.SECONDS).getSetting(0).getValue());
    }

    @Test
    public void authorityUpdateIsStoredAndAnnounced() throws Exception {
        // Keeps the updater from publishing the seeded local values before the notification
        // arrives.
        authorized = false;
        settings.setPlanSetting(PLAN, "watchedPaths", "/local");
        // A local unpublished value with timestamp 1, older than the authority's 5 for the same
        // key.
        storage.putUnpublishedPlanSetting(PLAN, "scanInterval", new SettingValue("3", 1L));
        // A stored value that the notification removes at timestamp 5.
        storage.putPlanSetting(PLAN, "old", new SettingValue("gone", 1L));
        // The rows are a general "sites" at 5, scanInterval "9" at 5 (newer than local 1),
        // watchedPaths "/older" at 1 (older than the local value) and a removal of "old" at 5.
        SettingsNotificationMessages.SettingsUpdateNotification update = SettingsNotificationMessages.SettingsUpdateNotification.newBuilder()
            .addUpdated(setting(null, "sites", "{}", 5L))
            .addUpdated(setting(77L, "scanInterval", "9", 5L))
            .addUpdated(setting(77L, "watchedPaths", "/older", 1L))
            .addRemoved(setting(77L, "old", "", 5L)).build();

        // Sent from the authority's end, so it arrives on the client's session with the
        // authority's guid.
        pair.toClient.sendMessage(ProtoFactory.wrapMessage(update));

        SettingsUpdateNotification event = events.poll(20, TimeUnit.SECONDS);
        assertEquals("{}", event.getUpdatedGeneralSettingForKey("sites").value);
        assertEquals("9", event.getUpdatedPlanSettingForPlanAndKey(PLAN, "scanInterval").value);
        // The removed entry carries the value that was stored, "gone", not the empty value in the
        // message.
        assertEquals("gone", event.getRemovedPlanSettingForPlanAndKey(PLAN, "old").value);
        // The newer value set here, not yet published, stands against the authority's older one.
        assertNull(event.getUpdatedPlanSettingForPlanAndKey(PLAN, "watchedPaths"));
        assertEquals("/local", settings.getPlanSetting(PLAN, "watchedPaths", null));
        assertEquals("{}", settings.getGeneralSetting("sites", null));
        assertNull(settings.getPlanSetting(PLAN, "old", null));
        // The older value set here is not published over the authority's newer one.
        assertNull(storage.getUnpublishedPlanSetting(PLAN, "scanInterval"));
    }

    @Test
    public void updateFromAnotherPeerIsDroppedAndThePeerDisconnected() throws Exception {
        // The validator now rejects the sender, and the client marks its peer as a plain peer.
        senderIsAuthority = false;
        pair.toAuthority.setRemoteIdentity(PeerEntity.PEER);
        pair.toClient.sendMessage(ProtoFactory.wrapMessage(SettingsNotificationMessages.SettingsUpdateNotification.newBuilder()
            .addUpdated(setting(null, "sites", "{}", 5L)).build()));

        // The test expects the client to drop its connection to the sender.
        NioPeerLayerTest.await("sender disconnected", () -> !pair.toAuthority.isConnected());
        assertNull(events.poll(300, TimeUnit.MILLISECONDS));
        // The fallback "none" comes back because the update was never stored.
        assertEquals("none", settings.getGeneralSetting("sites", "none"));
    }
}
