package com.renrilin.detect;

import com.renrilin.keys.ComputerGuid;
import com.renrilin.keys.EventUid;
import com.renrilin.keys.PlanUid;
import com.renrilin.plan.InvalidPlanArchiveSpecException;
import com.renrilin.plan.PlanArchiveSpec;
import com.google.common.base.Optional;

/**
 * What file-change detection needs to know about this device, its user and its security plan.
 */
public interface IDetectionContextProvider {
    ComputerGuid getMyDeviceGuid();

    String getMyUserUid();

    String getMyAddress();

    String getMyRemoteAddress();

    /** Absent when no security plan is known. */
    Optional<PlanUid> getMySecurityPlanUid();

    /** Null when no security plan is known. */
    PlanArchiveSpec getMySecurityPlanArchiveSpec() throws InvalidPlanArchiveSpecException;

    EventUid getNextEventUid();
}
