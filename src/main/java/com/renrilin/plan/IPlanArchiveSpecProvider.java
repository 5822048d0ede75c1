package com.renrilin.plan;

import com.renrilin.keys.PlanUid;

/**
 * Gives the archive spec (cipher and hash strategy) a plan's data is written with.
 */
public interface IPlanArchiveSpecProvider {
    PlanArchiveSpec getPlanArchiveSpec(PlanUid planUid) throws InvalidPlanArchiveSpecException;
}
