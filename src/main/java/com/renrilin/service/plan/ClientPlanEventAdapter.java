package com.renrilin.service.plan;

/**
 * The client's one adapter between its plan events and their protobuf form.
 */
public class ClientPlanEventAdapter {
    private static final ClientPlanEventAdapter INSTANCE = new ClientPlanEventAdapter();

    private ClientPlanEventAdapter() {
    }

    public static ClientPlanEventAdapter getInstance() {
        return INSTANCE;
    }
}
