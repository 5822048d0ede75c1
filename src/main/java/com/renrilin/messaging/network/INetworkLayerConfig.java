/*
 * Settings that network layer configs share, extended by INioNetworkConfig: the name, the
 * handshake provider, the non-secure listener flag and the maximum message size.
 */
package com.renrilin.messaging.network;

import com.renrilin.messaging.security.IPeerIdentityHandshakeProvider;

public interface INetworkLayerConfig {

    String getName();

    IPeerIdentityHandshakeProvider getIdentityHandshakeProvider();

    boolean shouldForceNonSecureSessionListener();

    int getMaxMessageSize();

}
