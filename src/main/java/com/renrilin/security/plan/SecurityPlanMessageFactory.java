package com.renrilin.security.plan;

import com.renrilin.service.plan.ClientPlanEventAdapter;

/**
 * Builds the security plan messages sent to the authority, reading plan events through the
 * client's plan event adapter.
 */
public class SecurityPlanMessageFactory {
    private final ClientPlanEventAdapter adapter;

    public SecurityPlanMessageFactory(ClientPlanEventAdapter adapter) {
        this.adapter = adapter;
    }
}
