package com.renrilin.messaging.network;

/**
 * A network layer that carries peer sessions.
 */
public interface IPeerNetworkLayer extends INetworkLayer {
}
