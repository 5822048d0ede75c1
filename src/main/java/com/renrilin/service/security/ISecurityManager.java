package com.renrilin.service.security;

/**
 * Runs the security plan of this device: file-change detection and the exchange of its plan
 * events with the plan's destinations.
 */
public interface ISecurityManager {
    /**
     * Handles the security plan messages the destinations send.
     */
    SecurityPlanEventMessageHandler getEventMessageHandler();

    void tearDown();
}
