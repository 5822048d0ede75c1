package com.renrilin.plan.planevent;

import com.renrilin.service.plan.ClientPlanEventAdapter;
import com.renrilin.service.security.PlanEventTodoSetPathFunction;

/**
 * Makes the set of events still to be sent to one plan destination: stored at the path the path
 * function gives, read through the adapter, its payloads handled by the processors the payload
 * function makes.
 */
public class PlanDestinationEventTodoSetCreateFunction {
    private final ClientPlanEventAdapter adapter;
    private final PlanEventTodoSetPathFunction pathFunction;
    private final IPlanEventExternalPayloadProcessorCreateFunction payloadProcessorCreateFunction;

    public PlanDestinationEventTodoSetCreateFunction(ClientPlanEventAdapter adapter, PlanEventTodoSetPathFunction pathFunction,
            IPlanEventExternalPayloadProcessorCreateFunction payloadProcessorCreateFunction) {
        this.adapter = adapter;
        this.pathFunction = pathFunction;
        this.payloadProcessorCreateFunction = payloadProcessorCreateFunction;
    }
}
