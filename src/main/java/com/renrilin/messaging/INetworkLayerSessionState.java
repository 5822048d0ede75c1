package com.renrilin.messaging;

/**
 * State a network layer keeps on each of its sessions.
 */
public interface INetworkLayerSessionState {
}
