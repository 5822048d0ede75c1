package com.renrilin.service.plan;

import com.renrilin.keys.PlanUid;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Model part: the plans this device belongs to and their peer networks, as the authority last sent
 * them.
 */
public class PlanNetworkModel implements Serializable {
    private static final long serialVersionUID = 8023614455270188373L;

    private final Map<PlanUid, Plan> plans = new LinkedHashMap<PlanUid, Plan>();
    private final Map<PlanUid, PlanPeerNetwork> networks = new LinkedHashMap<PlanUid, PlanPeerNetwork>();

    public synchronized Collection<Plan> getPlans() {
        return new ArrayList<Plan>(plans.values());
    }

    public synchronized Plan getPlan(PlanUid planUid) {
        return plans.get(planUid);
    }

    public synchronized Collection<PlanPeerNetwork> getPlanPeerNetworks() {
        return new ArrayList<PlanPeerNetwork>(networks.values());
    }

    public synchronized PlanPeerNetwork getPlanPeerNetwork(PlanUid planUid) {
        return networks.get(planUid);
    }

    /**
     * Sets the plan and its network; a plan of the same uid is replaced.
     */
    public synchronized void putPlan(Plan plan, PlanPeerNetwork network) {
        plans.put(plan.getPlanUid(), plan);
        networks.put(plan.getPlanUid(), network);
    }

    public synchronized void clear() {
        plans.clear();
        networks.clear();
    }
}
