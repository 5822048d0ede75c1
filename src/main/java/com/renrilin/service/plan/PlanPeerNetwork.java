/*
 * Unmodifiable list of one plan's peers, with lookup by destination guid.
 */
package com.renrilin.service.plan;

import com.renrilin.keys.DestinationGuid;
import com.renrilin.keys.PlanUid;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The peers of one plan, as the authority last sent them.
 */
public class PlanPeerNetwork implements Serializable {
    private static final long serialVersionUID = -4781390271926049227L;

    private final PlanUid planUid;
    private final List<PlanPeer> peers;

    public PlanPeerNetwork(PlanUid planUid, List<PlanPeer> peers) {
        this.planUid = planUid;
        // Copying before wrapping keeps later changes to the caller's list out, so getPeers can
        // return the list itself without another copy.
        this.peers = Collections.unmodifiableList(new ArrayList<PlanPeer>(peers));
    }

    public PlanUid getPlanUid() {
        return planUid;
    }

    /**
     * Callers get the unmodifiable list; adding or removing throws UnsupportedOperationException.
     */
    public List<PlanPeer> getPeers() {
        return peers;
    }

    /**
     * Null when the destination is not in this plan's network.
     */
    public PlanPeer getPeer(DestinationGuid destinationGuid) {
        // A linear scan in peer order; if a destination appears twice, the first peer wins.
        for (PlanPeer peer : peers) {
            if (peer.getDestinationGuid().equals(destinationGuid)) {
                return peer;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "PlanPeerNetwork[planUid=" + planUid + ", peers=" + peers + "]";
    }
}
