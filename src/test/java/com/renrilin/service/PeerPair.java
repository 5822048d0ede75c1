package com.renrilin.service;

import com.ixlatra.service.peer.PeerController;
import com.renrilin.crypto.X509PublicKey;
import com.renrilin.messaging.NetworkLayerConfig;
import com.renrilin.messaging.peer.ClientPeerLayerFactory;
import com.renrilin.messaging.peer.IPeerAgent;
import com.renrilin.messaging.peer.NioPeerLayerTest;
import com.renrilin.messaging.peer.PeerLayer;
import com.renrilin.messaging.peer.RemotePeer;
import com.renrilin.peer.PeerLocation;
import com.renrilin.peer.SecurePeerLocation;
import com.renrilin.protos.api.SharedMessageIdMap;

import java.security.KeyPair;

/**
 * Test fixture: an authority layer (guid 1001) listening on 127.0.0.1 and a client layer (guid 1002)
 * connected to it over secured NIO; the client marks it as its authority, which switches the session to protobuf.
 * Agents given to connect() (null for none) start on the sessions.
 */
public class PeerPair implements AutoCloseable {
    public static final long AUTHORITY_GUID = 1001L;
    public static final long CLIENT_GUID = 1002L;

    public final PeerLayer authority;
    public final PeerLayer client;
    /**
     * The client's handle on the authority, set by connect.
     */
    public RemotePeer toAuthority;
    /**
     * The authority's handle on the client, found by guid once the client has connected.
     */
    public RemotePeer toClient;
    /**
     * Kept so that connect can give the client the public half as the key it must expect from the
     * authority.
     */
    private final KeyPair authorityKeys;
    /**
     * Kept for its security provider, which connect passes when marking the authority.
     */
    private final NetworkLayerConfig clientConfig;
    /**
     * The authority's port, which the client dials. The client's own port is not kept.
     */
    private final int port;

    public PeerPair() throws Exception {
        SharedMessageIdMap.init();
        authorityKeys = NioPeerLayerTest.rsaKeyPair();
        port = NioPeerLayerTest.freePort();
        ClientPeerLayerFactory factory = ClientPeerLayerFactory.getInstance();
        authority = factory.create(new PeerLocation(AUTHORITY_GUID, "127.0.0.1", port), NioPeerLayerTest.config("A", authorityKeys));
        clientConfig = NioPeerLayerTest.config("B", NioPeerLayerTest.rsaKeyPair());
        client = factory.create(new PeerLocation(CLIENT_GUID, "127.0.0.1", NioPeerLayerTest.freePort()), clientConfig);
    }

    public void connect(IPeerAgent authorityAgent, IPeerAgent clientAgent) throws Exception {
        // Agents are added before listen and connectPeer, so they are already registered when the
        // sessions are set up.
        if (authorityAgent != null) {
            authority.addRegularAgent(authorityAgent);
        }
        if (clientAgent != null) {
            client.addRegularAgent(clientAgent);
        }
        authority.listen();
        SecurePeerLocation target = new SecurePeerLocation(new PeerLocation(AUTHORITY_GUID, "127.0.0.1", port));
        // The expected transport key is the authority's public key in its X.509 encoding.
        target.setTransportPublicKey(new X509PublicKey(authorityKeys.getPublic().getEncoded()));
        toAuthority = client.getPeerGroup().connectPeer(target);
        NioPeerLayerTest.await("client connected", () -> toAuthority.isConnected());
        // The peer is null until the authority has registered the incoming client, so it is
        // checked before isConnected.
        NioPeerLayerTest.await("authority connected", () -> authority.getPeerGroup().getPeer(CLIENT_GUID) != null
            && authority.getPeerGroup().getPeer(CLIENT_GUID).isConnected());
        toClient = authority.getPeerGroup().getPeer(CLIENT_GUID);
        // Runs only after both sides are connected. The wait that follows polls the authority's
        // side, which shows the switch has reached the far end.
        PeerController.markAuthority(toAuthority, clientConfig.getSecurityProvider());
        NioPeerLayerTest.await("protobuf session", () -> toClient.getSession().isUsingProtos());
    }

    @Override
    public void close() {
        // The client is closed before the authority it connects to.
        ClientPeerLayerFactory.getInstance().closePeer(client);
        ClientPeerLayerFactory.getInstance().closePeer(authority);
    }
}
