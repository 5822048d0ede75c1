package com.renrilin.plan.planevent;

/**
 * Makes the processor of the external payloads (file contents) of a plan destination's events.
 */
public interface IPlanEventExternalPayloadProcessorCreateFunction {
}
