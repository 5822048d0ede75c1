package com.renrilin.protos.api;

/**
 * The map of control-plane messages, which SharedMessageIdMap.init() starts after its own
 * registrations. The client sends and receives no control-plane message of its own: their ids are
 * only reserved in SharedMessageIdMap, so there is nothing to register here.
 */
public class ControlMessageIdMap {

    public static void init() {
    }

    private ControlMessageIdMap() {}
}
