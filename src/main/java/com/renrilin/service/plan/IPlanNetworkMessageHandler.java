package com.renrilin.service.plan;

import com.renrilin.protos.shared.authority.PlanNotificationMessages;

/**
 * Handles the plan notifications the authority sends.
 */
public interface IPlanNetworkMessageHandler {
    /**
     * The networks of all plans of this device.
     */
    void handlePlanPeerNetworkReplace(PlanNotificationMessages.PlanPeerNetworkReplaceNotification notification);

    /**
     * The networks of the plans that changed.
     */
    void handlePlanPeerNetworkPatch(PlanNotificationMessages.PlanPeerNetworkPatchNotification notification);

    /**
     * A plan changed; its network is asked for again.
     */
    void handlePlanUpdated(PlanNotificationMessages.PlanUpdatedNotification notification);
}
