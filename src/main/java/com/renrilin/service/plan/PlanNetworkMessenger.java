/*
 * Sends the plan networks request to a given authority and unwraps the reply into its list of
 * protobuf plan networks.
 */
package com.renrilin.service.plan;

import com.renrilin.keys.ComputerGuid;
import com.renrilin.protos.shared.authority.PlanAdministrationMessages;
import com.renrilin.protos.shared.authority.PlanAdministrationStructure;
import com.renrilin.service.peer.AuthorizedMessageSender;

import java.util.List;

/**
 * Asks the authority for the plan networks of this device.
 */
public class PlanNetworkMessenger {
    private final AuthorizedMessageSender messenger;
    private final PlanNetworkMessageFactory messageFactory;

    public PlanNetworkMessenger(AuthorizedMessageSender messenger, PlanNetworkMessageFactory messageFactory) {
        this.messenger = messenger;
        this.messageFactory = messageFactory;
    }

    /**
     * Null when no response came.
     */
    public List<PlanAdministrationStructure.PlanPeerNetwork> requestPlanNetworks(ComputerGuid authorityGuid) {
        // The response type is inferred from the assignment, so the sender's result is taken as a
        // PlanNetworksResponse.
        PlanAdministrationMessages.PlanNetworksResponse response = messenger.sendRequest(authorityGuid,
            messageFactory.createPlanNetworksRequest());
        // Null stays distinct from an empty list; an empty list is a real answer, and with a
        // replace it clears every stored plan.
        return response == null ? null : response.getPlanPeerNetworkList();
    }
}
