package com.renrilin.plan.planevent;

/**
 * Keeps the plan events of this device until their plan destinations have them, in one todo set
 * per plan destination made by the create function.
 */
public class PlanEventManager {
    private final PlanDestinationEventTodoSetCreateFunction todoSetCreateFunction;

    public PlanEventManager(PlanDestinationEventTodoSetCreateFunction todoSetCreateFunction) {
        this.todoSetCreateFunction = todoSetCreateFunction;
    }
}
