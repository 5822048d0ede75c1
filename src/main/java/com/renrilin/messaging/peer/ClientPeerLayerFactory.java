/*
 * Supplies one shared client-side factory whose identifier agents are ClientIdentifierAgent
 * instances bound to their layer. Each call to identifierAgentFactory builds a fresh anonymous
 * factory, and the handshake provider it is given is ignored, so client identification depends
 * only on the layer.
 */
package com.renrilin.messaging.peer;

import com.renrilin.messaging.security.IPeerIdentityHandshakeProvider;

/**
 * The client's peer layer factory: its layers identify peers with a ClientIdentifierAgent.
 */
public class ClientPeerLayerFactory extends AbstractPeerLayerFactory {

    private static final ClientPeerLayerFactory INSTANCE = new ClientPeerLayerFactory();

    public static ClientPeerLayerFactory getInstance() {
        return INSTANCE;
    }

    private ClientPeerLayerFactory() {
    }

    @Override
    protected IdentifierAgentFactory identifierAgentFactory() {
        return new IdentifierAgentFactory() {
            @Override
            public IPeerAgent create(PeerLayer layer, IPeerIdentityHandshakeProvider handshakeProvider) {
                return new ClientIdentifierAgent(layer);
            }
        };
    }
}
