/*
 * Drives StorageAuthorizer directly with two login answers from one node. The PeerNetwork maps the
 * authority layer's guid to destination 7, and the social model lists that guid as a computer
 * named "storage". A subscriber on the EventBus records each PeerReadyEvent. A PeerPair without
 * agents supplies a real session, and each answer is wrapped so that it appears to come over that
 * session. A refused answer is given before a granted one, so only the second may change the
 * session or announce readiness.
 */
package com.renrilin.service.peer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixlatra.common.Computer;
import com.ixlatra.service.event.PeerReadyEvent;
import com.ixlatra.service.model.SocialNetworkModel;
import com.ixlatra.service.peer.PeerNetwork;
import com.renrilin.keys.ComputerGuid;
import com.renrilin.keys.DestinationGuid;
import com.renrilin.messaging.ISession;
import com.renrilin.messaging.ProtoFactory;
import com.renrilin.messaging.ProtoWrapper;
import com.renrilin.protos.shared.connect.HandshakeMessage;
import com.renrilin.service.PeerPair;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * A storage node's login answer authorizes the session with it, and announces the node ready, only when it says the
 * login succeeded.
 */
public class StorageAuthorizerTest {

    @Test
    public void onlyASuccessfulLoginAuthorizesTheSession() throws Exception {
        PeerNetwork peerNetwork = new PeerNetwork();
        // The node's guid gets a destination, which the authorizer can look up.
        peerNetwork.setDestinationForNodeGuid(ComputerGuid.of(PeerPair.AUTHORITY_GUID), DestinationGuid.of(7L));
        SocialNetworkModel social = new SocialNetworkModel();
        // Lists the authority guid as a known computer, alongside empty lists for the other
        // arguments.
        social.update(Collections.emptyList(), Collections.singleton(new Computer(PeerPair.AUTHORITY_GUID, "storage", 0)),
                Collections.emptyList(), false);
        // Guava's EventBus delivers on the posting thread by default, so ready can be checked
        // right after each call.
        List<PeerReadyEvent> ready = new ArrayList<>();
        EventBus eventBus = new EventBus();
        eventBus.register(new Object() {
            @Subscribe
            public void onReady(PeerReadyEvent event) {
                ready.add(event);
            }
        });
        // The supplier argument returns null here.
        StorageAuthorizer authorizer = new StorageAuthorizer(new DefaultMessenger(peerNetwork), () -> null, social, peerNetwork, eventBus);
        try (PeerPair pair = new PeerPair()) {
            pair.connect(null, null);
            // The client's session to the node, which both answers are attached to and whose
            // authorization is checked.
            ISession session = pair.toAuthority.getSession();

            HandshakeMessage.StorageLoginResponse refused = HandshakeMessage.StorageLoginResponse.newBuilder().setSuccess(false).build();
            // Calls receiveMessage directly, so nothing travels over the network.
            authorizer.receiveMessage(answer(session, refused), refused);
            assertFalse(session.isAuthorized());
            assertTrue(ready.isEmpty());

            HandshakeMessage.StorageLoginResponse granted = HandshakeMessage.StorageLoginResponse.newBuilder().setSuccess(true).build();
            authorizer.receiveMessage(answer(session, granted), granted);
            assertTrue(session.isAuthorized());
            // The first announced peer is the node that granted the login.
            assertEquals(PeerPair.AUTHORITY_GUID, ready.get(0).getPeer().getGuid());
        }
    }

    /**
     * Makes a received-message wrapper whose session is set, so the authorizer can tell which
     * session the answer came on.
     */
    private static ProtoWrapper answer(ISession session, HandshakeMessage.StorageLoginResponse response) {
        ProtoWrapper wrapper = ProtoFactory.wrapMessage(response);
        wrapper.setSession(session);
        return wrapper;
    }
}
