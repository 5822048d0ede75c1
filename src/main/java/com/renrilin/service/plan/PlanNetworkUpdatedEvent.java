package com.renrilin.service.plan;

/**
 * Posted on the EventBus after the plan peer networks changed.
 */
public class PlanNetworkUpdatedEvent {
    @Override
    public String toString() {
        return "PlanNetworkUpdatedEvent";
    }
}
