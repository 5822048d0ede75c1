package com.renrilin.service.security;

import com.renrilin.protos.shared.securityplan.SecurityPlanMessages;

/**
 * Handles a destination's acknowledgement of the security plan events sent to it.
 */
public interface SecurityPlanEventMessageHandler {
    void handleEventsAcknowledgement(SecurityPlanMessages.SecurityPlanEventsAcknowledgement acknowledgement);
}
