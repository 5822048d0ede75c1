package com.renrilin.service.plan;

import com.renrilin.keys.DestinationGuid;
import com.renrilin.protos.shared.authority.PlanAdministrationStructure;

import java.io.Serializable;

/**
 * One member of a plan's peer network: a device (ENDPOINT) or a storage destination, and the guid
 * of the node that is or serves it.
 */
public class PlanPeer implements Serializable {
    private static final long serialVersionUID = 4066353330717286163L;

    private final DestinationGuid destinationGuid;
    private final PlanAdministrationStructure.PeerType peerType;
    private final long nodeGuid;

    public PlanPeer(DestinationGuid destinationGuid, PlanAdministrationStructure.PeerType peerType, long nodeGuid) {
        this.destinationGuid = destinationGuid;
        this.peerType = peerType;
        this.nodeGuid = nodeGuid;
    }

    public DestinationGuid getDestinationGuid() {
        return destinationGuid;
    }

    public PlanAdministrationStructure.PeerType getPeerType() {
        return peerType;
    }

    public long getNodeGuid() {
        return nodeGuid;
    }

    @Override
    public String toString() {
        return "PlanPeer[destinationGuid=" + destinationGuid + ", peerType=" + peerType + ", nodeGuid=" + nodeGuid + "]";
    }
}
