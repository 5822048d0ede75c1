package com.renrilin.messaging.peer;

import com.renrilin.messaging.security.IPeerIdentityHandshakeProvider;

/**
 * Makes the agent that runs the identity handshake for a PeerLayer.
 */
public interface IdentifierAgentFactory {

    IPeerAgent create(PeerLayer layer, IPeerIdentityHandshakeProvider handshakeProvider);
}
