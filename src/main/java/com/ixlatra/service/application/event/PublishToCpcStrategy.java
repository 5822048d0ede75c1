/*
 * Sends one app event to the authority as a single-event anonymous bundle through the peer
 * controller, after checking that the authority session is logged in.
 */
package com.ixlatra.service.application.event;

import com.ixlatra.common.application.event.IAppEventPublishStrategy;
import com.ixlatra.service.CPService;
import com.ixlatra.service.peer.PeerController;
import com.renrilin.messaging.ProtoFactory;
import com.renrilin.protos.shared.application.event.AppEventMessage;
import com.renrilin.protos.shared.application.event.AppEventStructure;

import java.util.Map;

/**
 * Publishes app events to the authority, anonymously (name and time only), over the logged-in session.
 */
public class PublishToCpcStrategy implements IAppEventPublishStrategy {
    private final CPService app;

    public PublishToCpcStrategy(CPService app) {
        this.app = app;
    }

    @Override
    public void publish(String eventName, long timestamp, Map<String, String> properties) throws Exception {
        final PeerController peer = app.getPeer();
        // Throws rather than dropping the event when there is no peer controller or no logged-in
        // authority, so the caller knows the publish did not happen.
        if (peer == null || !peer.isCPCLoggedIn()) {
            throw new IllegalStateException("Authority not logged in");
        }
        // The properties map is not sent; only the name and timestamp go into the bundle.
        final AppEventMessage.AnonymousAppEventBundle bundle = AppEventMessage.AnonymousAppEventBundle.newBuilder()
                .addAppEvent(AppEventStructure.AnonymousAppEvent.newBuilder().setName(eventName).setTimestamp(timestamp))
                .build();
        peer.sendMessage(peer.getCPC(), ProtoFactory.wrapMessage(bundle));
    }
}
