/*
 * Builds a server peer layer that listens only through Sabre, and a client layer whose setting
 * turns Sabre outbound on, both through the same factory as the NIO test. Once both sides report
 * connected, it checks that the session runs on a SabreNetworkChannel and uses protobuf. It then
 * sends an AnonymousAppEventBundle each way and compares each received bundle with a new one built
 * from the same arguments. Free ports and waiting come from the NioPeerLayerTest helpers.
 */
package com.renrilin.messaging.peer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.renrilin.messaging.IMessage;
import com.renrilin.messaging.IMessageReceiver;
import com.renrilin.messaging.ISession;
import com.renrilin.messaging.NetworkLayerConfig;
import com.renrilin.messaging.ProtoFactory;
import com.renrilin.messaging.ProtoWrapper;
import com.renrilin.messaging.network.ANetworkLayerConfig;
import com.renrilin.messaging.network.NetworkLayerOptions;
import com.renrilin.messaging.network.sabre.SabreNetworkChannel;
import com.renrilin.messaging.network.sabre.SabreNetworkLayerOptions;
import com.renrilin.peer.PeerLocation;
import com.renrilin.pki.crypto.PKICryptoService;
import com.renrilin.protos.api.SharedMessageIdMap;
import com.renrilin.protos.shared.application.event.AppEventMessage.AnonymousAppEventBundle;
import com.renrilin.protos.shared.application.event.AppEventStructure.AnonymousAppEvent;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * A client peer layer with Sabre outbound switched on connects over TLS to a peer layer listening with Sabre,
 * identifies itself with the protobuf handshake, and a protobuf message goes each way through the frame
 * encoder and decoder (compressed, as its options ask).
 */
public class SabrePeerLayerTest {

    /**
     * Receives AnonymousAppEventBundle messages, which arrive wrapped in a ProtoWrapper.
     */
    static class ProtoInbox implements IPeerAgent, IMessageReceiver {
        final BlockingQueue<ProtoWrapper> received = new LinkedBlockingQueue<ProtoWrapper>();

        @Override
        public void sessionStartUp(ISession session) {
            session.setMessageReceiver(this, AnonymousAppEventBundle.class);
        }

        @Override
        public void sessionTearDown(ISession session) {
        }

        @Override
        public void receiveMessage(IMessage message) {
            // The cast holds because the bundle class is the only one registered.
            received.add((ProtoWrapper) message);
        }
    }

    static NetworkLayerOptions options(String name) {
        NetworkLayerOptions options = new NetworkLayerOptions();
        options.name = name;
        // Unlike NioPeerLayerTest.config, no key pair and no security flag are set here.
        options.numWorkers = 2;
        return options;
    }

    static AnonymousAppEventBundle bundle(String name, int count) {
        AnonymousAppEventBundle.Builder b = AnonymousAppEventBundle.newBuilder();
        // Each event gets the same name and its index as timestamp, so two calls with the same
        // arguments build equal bundles.
        for (int i = 0; i < count; i++) {
            b.addAppEvent(AnonymousAppEvent.newBuilder().setName(name).setTimestamp(i));
        }
        return b.build();
    }

    @Test
    public void connectsOverTlsAndDeliversProtoMessages() throws Exception {
        PKICryptoService.addSecurityProviders(); // as CPService does before building its layers
        // Sets up the same message id map as the NIO protobuf test before protobuf sessions run.
        SharedMessageIdMap.init();
        // Subtracting 5 from a free port makes the Sabre port, not the peer port, the one found
        // free; the peer port is never bound because NIO listening is off.
        int port = NioPeerLayerTest.freePort() - 5; // Sabre listens on the peer port + 5
        // fetchSetting answers null for every key, and the four getters fix the transports: the
        // server listens through Sabre only.
        ANetworkLayerConfig serverConfig = new ANetworkLayerConfig(options("S"), SabreNetworkLayerOptions.buildDefaultSabreOptions()) {
            @Override
            protected String fetchSetting(String settingName) {
                return null;
            }

            @Override
            public boolean getSabreListeningEnabled() {
                return true;
            }

            @Override
            public boolean getSabreOutboundEnabled() {
                return false;
            }

            @Override
            public boolean getNioListeningEnabled() {
                return false;
            }

            @Override
            public boolean getNioOutboundEnabled() {
                return false;
            }
        };
        // The client gets its Sabre outbound switch from fetchSetting, and the other settings keep
        // their defaults.
        NetworkLayerConfig clientConfig = new NetworkLayerConfig(null, options("C"), SabreNetworkLayerOptions.buildDefaultSabreOptions()) {
            @Override
            protected String fetchSetting(String key) {
                return "c42.sabre.outgoing_client_enabled".equals(key) ? "true" : null;
            }
        };

        ClientPeerLayerFactory factory = ClientPeerLayerFactory.getInstance();
        PeerLayer server = factory.create(new PeerLocation(2001L, "127.0.0.1", port), serverConfig);
        PeerLayer client = factory.create(new PeerLocation(2002L, "127.0.0.1", NioPeerLayerTest.freePort()), clientConfig);
        try {
            ProtoInbox serverInbox = new ProtoInbox();
            ProtoInbox clientInbox = new ProtoInbox();
            server.addRegularAgent(serverInbox);
            client.addRegularAgent(clientInbox);
            server.listen();

            // A plain PeerLocation with no public key is given, unlike the secure target in the
            // NIO test.
            final RemotePeer toServer = client.getPeerGroup().connectPeer(new PeerLocation(2001L, "127.0.0.1", port));
            NioPeerLayerTest.await("client side connected", toServer::isConnected);
            NioPeerLayerTest.await("server side connected", () -> server.getPeerGroup().getPeer(2002L) != null
                    && server.getPeerGroup().getPeer(2002L).isConnected());
            // The channel type shows the connection went through Sabre and not through NIO.
            assertTrue(toServer.getSession().getNetworkChannel() instanceof SabreNetworkChannel);
            assertTrue(toServer.getSession().isUsingProtos());

            // 200 events make a larger body one way; 3 events make a small one the other way.
            toServer.sendMessage(ProtoFactory.wrapMessage(bundle("to-server", 200)));
            ProtoWrapper atServer = serverInbox.received.poll(20, TimeUnit.SECONDS);
            assertNotNull(atServer);
            // getMessage unwraps the protobuf, which is compared by value with a bundle built from
            // the same arguments.
            assertEquals(bundle("to-server", 200), atServer.getMessage());

            // The reply is sent from the server's peer for 2002.
            server.getPeerGroup().getPeer(2002L).sendMessage(ProtoFactory.wrapMessage(bundle("to-client", 3)));
            ProtoWrapper atClient = clientInbox.received.poll(20, TimeUnit.SECONDS);
            assertNotNull(atClient);
            assertEquals(bundle("to-client", 3), atClient.getMessage());
        } finally {
            // Both layers are closed in finally, so they are released even when an assertion
            // fails.
            factory.closePeer(client);
            factory.closePeer(server);
        }
    }
}
