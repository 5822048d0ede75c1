package com.renrilin.service.plan;

import com.renrilin.detect.IDetectionContextProvider;
import com.renrilin.plan.IPlanArchiveSpecProvider;
import com.renrilin.plan.planevent.IPlanEventExternalPayloadProcessorCreateFunction;
import com.renrilin.service.security.PlanEventTodoSetPathFunction;
import com.renrilin.shareplan.planevent.PlanEventIdGenerator;

/**
 * Makes the client's external payload processors: payloads are kept beside the todo sets, written
 * with the plan's archive spec and stamped with ids from the generator.
 */
public class PlanEventExternalPayloadProcessorCreateFunction implements IPlanEventExternalPayloadProcessorCreateFunction {
    private final PlanEventTodoSetPathFunction pathFunction;
    private final IDetectionContextProvider detectionContextProvider;
    private final IPlanArchiveSpecProvider planArchiveSpecProvider;
    private final PlanEventIdGenerator idGenerator;

    public PlanEventExternalPayloadProcessorCreateFunction(PlanEventTodoSetPathFunction pathFunction,
            IDetectionContextProvider detectionContextProvider, IPlanArchiveSpecProvider planArchiveSpecProvider,
            PlanEventIdGenerator idGenerator) {
        this.pathFunction = pathFunction;
        this.detectionContextProvider = detectionContextProvider;
        this.planArchiveSpecProvider = planArchiveSpecProvider;
        this.idGenerator = idGenerator;
    }
}
