package com.renrilin.service;

import com.renrilin.crypto.X509PublicKey;
import com.renrilin.keys.PlanUid;
import com.renrilin.messaging.NetworkLayerConfig;
import com.renrilin.messaging.ProtoFactory;
import com.renrilin.messaging.network.NetworkLayerOptions;
import com.renrilin.messaging.peer.ClientPeerLayerFactory;
import com.renrilin.messaging.peer.IPeerAgent;
import com.renrilin.messaging.peer.PeerLayer;
import com.renrilin.messaging.peer.RemotePeer;
import com.renrilin.peer.PeerLocation;
import com.renrilin.peer.SecurePeerLocation;
import com.renrilin.protos.api.SharedMessageIdMap;
import com.renrilin.protos.shared.connect.ApiVersionMessages;
import com.renrilin.service.settings.ISettingsManager;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.function.BooleanSupplier;

/**
 * Test fixture: an authority layer (guid 1001) listening on 127.0.0.1 and a client layer (guid 1002)
 * connected to it over secured NIO, talking protobuf. Agents given to connect() (null for none) start on the sessions.
 */
public class PeerPair implements AutoCloseable {
    public static final long AUTHORITY_GUID = 1001L;
    public static final long CLIENT_GUID = 1002L;

    public final PeerLayer authority;
    public final PeerLayer client;
    public RemotePeer toAuthority;
    public RemotePeer toClient;
    private final KeyPair authorityKeys;
    private final int port;

    public PeerPair() throws Exception {
        SharedMessageIdMap.init();
        authorityKeys = rsaKeyPair();
        port = freePort();
        ClientPeerLayerFactory factory = ClientPeerLayerFactory.getInstance();
        authority = factory.create(new PeerLocation(AUTHORITY_GUID, "127.0.0.1", port), config("A", authorityKeys));
        client = factory.create(new PeerLocation(CLIENT_GUID, "127.0.0.1", freePort()), config("B", rsaKeyPair()));
    }

    public void connect(IPeerAgent authorityAgent, IPeerAgent clientAgent) throws Exception {
        if (authorityAgent != null) {
            authority.addRegularAgent(authorityAgent);
        }
        if (clientAgent != null) {
            client.addRegularAgent(clientAgent);
        }
        authority.listen();
        SecurePeerLocation target = new SecurePeerLocation(new PeerLocation(AUTHORITY_GUID, "127.0.0.1", port));
        target.setTransportPublicKey(new X509PublicKey(authorityKeys.getPublic().getEncoded()));
        toAuthority = client.getPeerGroup().connectPeer(target);
        await("client connected", () -> toAuthority.isConnected());
        await("authority connected", () -> authority.getPeerGroup().getPeer(CLIENT_GUID) != null
            && authority.getPeerGroup().getPeer(CLIENT_GUID).isConnected());
        toClient = authority.getPeerGroup().getPeer(CLIENT_GUID);
        // Switch the session to protobuf messages, as the client does with its authority.
        toAuthority.getSession().setUsingProtos(true);
        toAuthority.getSession().sendMessage(ProtoFactory.wrapMessage(ApiVersionMessages.RequestSupportedApiVersions.getDefaultInstance()));
        await("protobuf session", () -> toClient.getSession().isUsingProtos());
    }

    @Override
    public void close() {
        ClientPeerLayerFactory.getInstance().closePeer(client);
        ClientPeerLayerFactory.getInstance().closePeer(authority);
    }

    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    private static KeyPair rsaKeyPair() throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(2048);
        return g.generateKeyPair();
    }

    private static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            return s.getLocalPort();
        }
    }

    private static NetworkLayerConfig config(String name, KeyPair keyPair) {
        NetworkLayerOptions options = new NetworkLayerOptions();
        options.name = name;
        options.numWorkers = 2;
        options.securityEnabled = true;
        options.keyPair = keyPair;
        options.outboundEnqueueTimeout = 60000L;
        final ISettingsManager settings = new ISettingsManager() {
            @Override
            public String getGeneralSetting(String key, String defaultValue) {
                return "c42.sabre.outgoing_client_enabled".equals(key) ? "false" : defaultValue;
            }

            @Override
            public String getPlanSetting(PlanUid planUid, String key, String defaultValue) {
                return defaultValue;
            }

            @Override
            public void setPlanSetting(PlanUid planUid, String key, String value) {
            }

            @Override
            public void tearDown() {
            }
        };
        return new NetworkLayerConfig(() -> settings, options);
    }
}
