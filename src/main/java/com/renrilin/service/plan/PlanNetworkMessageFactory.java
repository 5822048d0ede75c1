/*
 * Converts the authority's plan network protobufs into the client's Plan and PlanPeerNetwork
 * values; the request it builds has no fields set.
 */
package com.renrilin.service.plan;

import com.renrilin.keys.DestinationGuid;
import com.renrilin.keys.PlanUid;
import com.renrilin.protos.shared.authority.PlanAdministrationMessages;
import com.renrilin.protos.shared.authority.PlanAdministrationStructure;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the plan network request sent to the authority and reads the plan networks it sends.
 */
public class PlanNetworkMessageFactory {

    public PlanAdministrationMessages.PlanNetworksRequest createPlanNetworksRequest() {
        return PlanAdministrationMessages.PlanNetworksRequest.getDefaultInstance();
    }

    public Plan toPlan(PlanAdministrationStructure.PlanPeerNetwork network) {
        // SECURITY maps to Plan.Type.SECURITY; every other plan type the authority sends becomes
        // BACKUP.
        Plan.Type type = network.getPlanType() == PlanAdministrationStructure.PlanType.SECURITY ? Plan.Type.SECURITY : Plan.Type.BACKUP;
        return new Plan(PlanUid.of(network.getPlanUid()), type, network.getArchiveHashStrategyVersion());
    }

    public PlanPeerNetwork toPlanPeerNetwork(PlanAdministrationStructure.PlanPeerNetwork network) {
        List<PlanPeer> peers = new ArrayList<PlanPeer>();
        // Peers keep the protobuf order; node guids stay raw longs and peer types stay protobuf
        // enums, so ENDPOINT checks compare against PlanAdministrationStructure.PeerType.
        for (PlanAdministrationStructure.PlanPeer peer : network.getPeerList()) {
            peers.add(new PlanPeer(DestinationGuid.of(peer.getDestinationGuid()), peer.getPeerType(), peer.getNodeGuid()));
        }
        return new PlanPeerNetwork(PlanUid.of(network.getPlanUid()), peers);
    }
}
