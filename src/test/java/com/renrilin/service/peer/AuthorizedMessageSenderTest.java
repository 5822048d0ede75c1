/*
 * Checks how AuthorizedMessageSender holds back sends until the authority's session is logged in.
 * setUp builds a new PeerPair for each test, with an AuthorityStandIn on the authority side and,
 * on the client, an agent that accepts SettingsPutResponse. The sender works through a
 * DefaultMessenger on the client layer and is registered on an EventBus, so a posted
 * PeerReadyEvent reaches it. A test grants the login by setting the session's logged-in flag and
 * posting that event. A request that has to wait runs on the single scheduler thread, which leaves
 * the test thread free to grant the login.
 */
package com.renrilin.service.peer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.ixlatra.service.event.PeerReadyEvent;
import com.ixlatra.service.peer.PeerNetwork;
import com.renrilin.keys.ComputerGuid;
import com.renrilin.messaging.ISession;
import com.renrilin.messaging.MessageReceiverProxy;
import com.renrilin.messaging.peer.IPeerAgent;
import com.renrilin.protos.shared.authority.SettingsMessages;
import com.renrilin.protos.shared.authority.SettingsStructure;
import com.renrilin.standin.AuthorityStandIn;
import com.renrilin.service.PeerPair;
import com.google.common.eventbus.EventBus;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The authorized send over a real NIO session to the marked authority: it waits
 * until the session is logged in, and gives up after its time budget when that never happens.
 */
public class AuthorizedMessageSenderTest {
    /**
     * The authority layer's guid, the target of every successful send in these tests.
     */
    private static final ComputerGuid AUTHORITY = ComputerGuid.of(PeerPair.AUTHORITY_GUID);

    private PeerPair pair;
    private final AuthorityStandIn authority = new AuthorityStandIn();
    private final EventBus eventBus = new EventBus();
    /**
     * Runs sendRequest calls that block until the login, so they do not block the test thread.
     */
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private AuthorizedMessageSender sender;

    @Before
    public void setUp() throws Exception {
        pair = new PeerPair();
        // The client's receiver for the response type; it hands each response to the waiting request.
        pair.connect(authority, new IPeerAgent() {
            @Override
            public void sessionStartUp(ISession session) {
                session.setMessageReceiver(new MessageReceiverProxy(this), SettingsMessages.SettingsPutResponse.class);
            }

            @Override
            public void sessionTearDown(ISession session) {
            }
        });
        // A single PeerNetwork is shared by the messenger and the sender.
        PeerNetwork peerNetwork = new PeerNetwork();
        DefaultMessenger messenger = new DefaultMessenger(peerNetwork);
        messenger.setPeerLayer(pair.client);
        sender = new AuthorizedMessageSender(messenger, peerNetwork);
        sender.setPeerLayer(pair.client);
        // Without this registration a posted PeerReadyEvent would not reach the sender.
        eventBus.register(sender);
    }

    @After
    public void tearDown() {
        // shutdownNow interrupts any sendRequest still blocked before the layers are closed.
        scheduler.shutdownNow();
        pair.close();
    }

    private static SettingsMessages.SettingsPutRequest putRequest(String value) {
        return SettingsMessages.SettingsPutRequest.newBuilder()
            .addSetting(SettingsStructure.Setting.newBuilder().setKey("key").setValue(value)).build();
    }

    @Test
    public void requestWaitsForTheLoginThenGetsItsResponse() throws Exception {
        // The 60000 budget is far longer than the test runs, so this request can only finish after
        // the login is granted.
        Future<SettingsMessages.SettingsPutResponse> response = scheduler.submit(() -> sender.sendRequest(AUTHORITY, putRequest("after login"), 60000));
        // An empty queue after 500 ms shows that the request was held back and not sent early.
        assertNull("sent before the login", authority.putRequests.poll(500, TimeUnit.MILLISECONDS));

        // What a granted login does.
        pair.toAuthority.getSession().setLoggedIn(true);
        eventBus.post(new PeerReadyEvent(pair.toAuthority));

        assertNotNull(response.get(60, TimeUnit.SECONDS));
        assertEquals("after login", authority.putRequests.poll(30, TimeUnit.SECONDS).getSetting(0).getValue());
    }

    @Test
    public void requestStillWaitingAfterAShorterOneGaveUpGetsItsResponse() throws Exception {
        // This request waits for the login on the scheduler thread while a shorter one runs below.
        Future<SettingsMessages.SettingsPutResponse> response = scheduler.submit(() -> sender.sendRequest(AUTHORITY, putRequest("after login"), 60000));
        // Runs on the test thread with a 500 budget and returns null while the longer request is
        // still waiting.
        assertNull(sender.sendRequest(AUTHORITY, putRequest("gave up"), 500));

        pair.toAuthority.getSession().setLoggedIn(true);
        eventBus.post(new PeerReadyEvent(pair.toAuthority));

        assertNotNull(response.get(20, TimeUnit.SECONDS));
        // The first put to arrive is the long request's, so the abandoned request never got to the
        // authority ahead of it.
        assertEquals("after login", authority.putRequests.poll(30, TimeUnit.SECONDS).getSetting(0).getValue());
    }

    @Test
    public void requestTimesOutWhenNoLoginComes() throws Exception {
        // With no login granted, the 500 budget runs out and the result is null.
        assertNull(sender.sendRequest(AUTHORITY, putRequest("never"), 500));
        // Nothing reaches the authority after the timeout either.
        assertNull(authority.putRequests.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void unknownPeerIsNotSentTo() throws Exception {
        // Guid 999 is not connected, so send returns false and sendRequest returns null rather
        // than waiting.
        assertFalse(sender.send(ComputerGuid.of(999L), putRequest("nobody")));
        assertNull(sender.sendRequest(ComputerGuid.of(999L), putRequest("nobody"), 500));
    }
}
