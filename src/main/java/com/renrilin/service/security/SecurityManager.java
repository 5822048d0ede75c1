/*
 * Implements the security plan service and is at the same time the handler for acknowledgements,
 * so whoever asks for the handler gets this very object. An acknowledgement is logged and then
 * posted unchanged on the shared EventBus. tearDown only stops the detection service. The other
 * collaborators are given through the constructor and kept in final fields.
 */
package com.renrilin.service.security;

import com.ixlatra.service.detect.DetectionService;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.plan.planevent.PlanEventManager;
import com.renrilin.protos.shared.securityplan.SecurityPlanMessages;
import com.renrilin.security.plan.SecurityPlanMessageFactory;
import com.renrilin.service.license.ILicenseProvider;
import com.renrilin.service.peer.AuthorizedMessageSender;
import com.renrilin.service.plan.IPlanNetworkManager;
import com.renrilin.service.settings.ISettingsManager;
import com.google.common.eventbus.EventBus;

/**
 * The security plan of this device: detection feeds plan events to the event manager, and the
 * destinations' acknowledgements of them are posted on the EventBus. Tearing it down stops
 * detection.
 */
public class SecurityManager implements ISecurityManager, SecurityPlanEventMessageHandler {
    private static final Logger log = LoggerFactory.getLogger(SecurityManager.class);

    private final ILicenseProvider licenseProvider;
    private final IPlanNetworkManager planNetworkManager;
    private final PlanEventManager eventManager;
    private final EventBus eventBus;
    private final AuthorizedMessageSender messenger;
    private final SecurityPlanMessageFactory messageFactory;
    private final ISettingsManager settingsManager;
    private final DetectionService detectionService;

    public SecurityManager(ILicenseProvider licenseProvider, IPlanNetworkManager planNetworkManager, PlanEventManager eventManager,
            EventBus eventBus, AuthorizedMessageSender messenger, SecurityPlanMessageFactory messageFactory,
            ISettingsManager settingsManager, DetectionService detectionService) {
        this.licenseProvider = licenseProvider;
        this.planNetworkManager = planNetworkManager;
        this.eventManager = eventManager;
        this.eventBus = eventBus;
        this.messenger = messenger;
        this.messageFactory = messageFactory;
        this.settingsManager = settingsManager;
        this.detectionService = detectionService;
    }

    @Override
    public SecurityPlanEventMessageHandler getEventMessageHandler() {
        // Returns this instance, so acknowledgements reach the same object, and the same EventBus,
        // that owns the detection service.
        return this;
    }

    @Override
    public void handleEventsAcknowledgement(SecurityPlanMessages.SecurityPlanEventsAcknowledgement acknowledgement) {
        // Only the number of acknowledged event indexes is logged, through getEventIndexCount, not
        // the indexes themselves.
        log.debug("Security plan events acknowledged, planUid={}, destinationGuid={}, events={}", acknowledgement.getPlanUid(),
            acknowledgement.getDestinationGuid(), acknowledgement.getEventIndexCount());
        // The protobuf message itself is the event: Guava's EventBus delivers it to each
        // registered subscriber method whose parameter type accepts it. When no subscriber accepts
        // it, the EventBus wraps it in a DeadEvent instead.
        eventBus.post(acknowledgement);
    }

    @Override
    public void tearDown() {
        // Only detection is stopped here. The EventBus, messenger and event manager are not shut
        // down by this call.
        detectionService.stop();
    }
}
