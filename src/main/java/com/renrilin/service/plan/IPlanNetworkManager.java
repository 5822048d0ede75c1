package com.renrilin.service.plan;

import com.renrilin.keys.DestinationGuid;
import com.renrilin.keys.PlanUid;
import com.renrilin.service.peer.PeerConnectInfo;

import java.util.Collection;

/**
 * The plans of this device, their peer networks and the readiness of their storage.
 */
public interface IPlanNetworkManager {
    Collection<Plan> getPlans();

    /**
     * Null for an unknown plan.
     */
    Plan getPlan(PlanUid planUid);

    Collection<PlanPeerNetwork> getPlanPeerNetworks();

    /**
     * Null when the plan or its destination is unknown, or the destination's server is not known.
     */
    PeerConnectInfo getPeerConnectInfo(PlanUid planUid, DestinationGuid destinationGuid);

    boolean isStorageReady(PlanUid planUid, DestinationGuid destinationGuid);

    void tearDown();
}
