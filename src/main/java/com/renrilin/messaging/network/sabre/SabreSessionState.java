package com.renrilin.messaging.network.sabre;

import com.renrilin.messaging.INetworkLayerSessionState;
import com.renrilin.messaging.ISession;

/**
 * Marks a session as carried by Sabre; TLS secures it, so there is nothing else to keep.
 */
public class SabreSessionState implements INetworkLayerSessionState {

    public static SabreSessionState getState(ISession session) {
        return session.getNetworkLayerSessionState(SabreSessionState.class);
    }

    @Override
    public String toString() {
        return "SabreSessionState";
    }
}
