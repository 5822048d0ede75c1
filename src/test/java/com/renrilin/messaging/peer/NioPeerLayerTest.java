package com.renrilin.messaging.peer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.renrilin.crypto.X509PublicKey;
import com.renrilin.messaging.IMessage;
import com.renrilin.messaging.IMessageReceiver;
import com.renrilin.messaging.ISession;
import com.renrilin.messaging.NetworkLayerConfig;
import com.renrilin.messaging.message.Message;
import com.renrilin.messaging.network.NetworkLayerOptions;
import com.renrilin.messaging.network.nio.NioSessionState;
import com.renrilin.peer.PeerLocation;
import com.renrilin.messaging.security.SecurityProvider;
import com.renrilin.peer.SecurePeerLocation;
import com.renrilin.protos.api.SharedMessageIdMap;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Two peer layers made by the ClientPeerLayerFactory, on 127.0.0.1 over NIO: one listens, the other connects
 * with the listener's public key. They run the key exchange and the identity handshake, then send a message
 * each way; once with legacy messages, once with protobuf sessions.
 */
public class NioPeerLayerTest {

    /** A legacy message, announced to the other side with a ClassMessage. */
    public static class TextMessage extends Message {
        /**
         * getRemoteId returns this same constant, so both peers derive the same remote id from the
         * class.
         */
        private static final long serialVersionUID = 424242L;
        private String text;

        public TextMessage() {
        }

        TextMessage(String text) {
            this.text = text;
        }

        @Override
        public long getRemoteId() {
            return serialVersionUID;
        }
    }

    /** A regular agent that hands every TextMessage of a session to a queue. */
    static class Inbox implements IPeerAgent, IMessageReceiver {
        final BlockingQueue<TextMessage> received = new LinkedBlockingQueue<TextMessage>();

        @Override
        public void sessionStartUp(ISession session) {
            // Registers for TextMessage only, on every session this layer starts.
            session.setMessageReceiver(this, TextMessage.class);
        }

        @Override
        public void sessionTearDown(ISession session) {
        }

        @Override
        public void receiveMessage(IMessage message) {
            // The cast holds because TextMessage is the only class registered.
            received.add((TextMessage) message);
        }
    }

    public static KeyPair rsaKeyPair() throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        // A new 2048-bit RSA pair is made on each call.
        g.initialize(2048);
        return g.generateKeyPair();
    }

    public static int freePort() throws Exception {
        // Binds port 0 so the system picks a free port, then closes the socket and returns the
        // number for a layer to bind later.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            return s.getLocalPort();
        }
    }

    /** The config the service builds: NIO with security, Sabre switched off by the authority setting. */
    public static NetworkLayerConfig config(String name, KeyPair keyPair) {
        NetworkLayerOptions options = new NetworkLayerOptions();
        options.name = name;
        options.numWorkers = 2;
        options.securityEnabled = true;
        options.keyPair = keyPair;
        options.outboundEnqueueTimeout = 60000L;
        // A null first argument; settings come only from fetchSetting, which answers "false" for
        // the Sabre outbound switch and null for every other key.
        return new NetworkLayerConfig(null, options) {
            @Override
            protected String fetchSetting(String key) {
                return "c42.sabre.outgoing_client_enabled".equals(key) ? "false" : null;
            }
        };
    }

    /** Waits for the condition, up to two minutes: machines are shared and slow at times. */
    public static void await(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Throws AssertionError on timeout, so the wait fails the test like a failed assertion.
        long end = System.currentTimeMillis() + 120000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for " + what);
            }
            Thread.sleep(50);
        }
    }

    /** Switches accepted sessions to protobuf before the key exchange starts, as a protobuf-speaking side does. */
    public static class ProtobufAcceptor implements IPeerAgent {
        @Override
        public void sessionStartUp(ISession session) {
            // Only accepted sessions send the scheme; the test then expects isUsingProtos on the
            // connecting side's session as well.
            if (session.isAcceptor()) {
                ((SecurityProvider) session.getNetworkLayer().getSecurityProvider()).sendMessageSerializationScheme(session);
            }
        }

        @Override
        public void sessionTearDown(ISession session) {
        }
    }

    @Test
    public void connectsSecurelyIdentifiesAndExchangesMessages() throws Exception {
        exchange(false);
    }

    /** The same over protobuf: the 16-byte headers are encrypted after the exchange and carry MAC and nonce. */
    @Test
    public void protobufSessionsEncryptTheirHeaders() throws Exception {
        // Sets up the shared protobuf message id map before any protobuf session runs.
        SharedMessageIdMap.init();
        exchange(true);
    }

    private void exchange(boolean protobuf) throws Exception {
        KeyPair serverKeys = rsaKeyPair();
        // The server's port is kept for the target below, and the client binds a separate free
        // port.
        int port = freePort();
        ClientPeerLayerFactory factory = ClientPeerLayerFactory.getInstance();
        PeerLayer server = factory.create(new PeerLocation(1001L, "127.0.0.1", port), config("A", serverKeys));
        PeerLayer client = factory.create(new PeerLocation(1002L, "127.0.0.1", freePort()), config("B", rsaKeyPair()));
        try {
            Inbox serverInbox = new Inbox();
            Inbox clientInbox = new Inbox();
            server.addRegularAgent(serverInbox);
            client.addRegularAgent(clientInbox);
            if (protobuf) {
                // Added before listen, so it is in place for the first accepted session.
                server.addDMZAgent(new ProtobufAcceptor());
            }
            // Agents are registered before listening starts, so the first session already sees
            // them.
            server.listen();

            SecurePeerLocation target = new SecurePeerLocation(new PeerLocation(1001L, "127.0.0.1", port));
            // The connecting side is given the listener's public key through the target location.
            target.setTransportPublicKey(new X509PublicKey(serverKeys.getPublic().getEncoded()));
            final RemotePeer toServer = client.getPeerGroup().connectPeer(target);

            await("client side connected", toServer::isConnected);
            // The server side is checked on its own, by looking up the client's id 1002 in its
            // peer group.
            await("server side connected", () -> server.getPeerGroup().getPeer(1002L) != null
                    && server.getPeerGroup().getPeer(1002L).isConnected());
            RemotePeer toClient = server.getPeerGroup().getPeer(1002L);
            // A cipher pair and completed authentication show that the exchange and the handshake
            // ran; encrypted headers are expected only with protobuf.
            assertNotNull(NioSessionState.getState(toServer.getSession()).getSessionCipherPair());
            assertTrue(toServer.getSession().hasCompletedAuthentication());
            assertEquals(protobuf, toServer.getSession().isUsingProtos());
            assertEquals(protobuf, NioSessionState.getState(toServer.getSession()).hasEncryptedHeaders());

            // Each reply is awaited with a 20-second poll, and a null result means the message
            // never arrived.
            assertTrue(client.sendMessage(1001L, new TextMessage("ping")));
            TextMessage atServer = serverInbox.received.poll(20, TimeUnit.SECONDS);
            assertNotNull(atServer);
            assertEquals("ping", atServer.text);

            // The reply goes through the server's RemotePeer for the client instead of by peer id.
            toClient.sendMessage(new TextMessage("pong"));
            TextMessage atClient = clientInbox.received.poll(20, TimeUnit.SECONDS);
            assertNotNull(atClient);
            assertEquals("pong", atClient.text);
        } finally {
            // The client is closed before the server, in finally, so both are closed even when an
            // assertion fails.
            factory.closePeer(client);
            factory.closePeer(server);
        }
    }
}
