/*
 * Connects each session to the plan network handler. On session start it registers one shared
 * proxy for three plan notification types and for the plan networks response. Each notification
 * that arrives is wrapped as receipt work and given to the message receipt executor, whose doWork
 * calls the matching handler method. The agent keeps no state beyond the handler, the executor and
 * that proxy.
 */
package com.renrilin.service.plan;

import com.renrilin.messaging.ISession;
import com.renrilin.messaging.MessageReceiverProxy;
import com.renrilin.messaging.ProtoWrapper;
import com.renrilin.messaging.peer.IPeerAgent;
import com.renrilin.peer.exception.AgentStartUpException;
import com.renrilin.protos.shared.authority.PlanAdministrationMessages;
import com.renrilin.protos.shared.authority.PlanNotificationMessages;
import com.renrilin.service.MessageReceiptExecutor;

/**
 * Receives the authority's plan notifications on each session and hands them to the plan network
 * handler through the message receipt executor, which drops those sent by any other peer. Responses
 * to plan network requests reach the requests waiting for them.
 */
public class PlanNetworkAgent implements IPeerAgent {
    private final IPlanNetworkMessageHandler handler;
    private final MessageReceiptExecutor executor;
    private final MessageReceiverProxy proxy = new MessageReceiverProxy(this);

    public PlanNetworkAgent(IPlanNetworkMessageHandler handler, MessageReceiptExecutor executor) {
        this.handler = handler;
        this.executor = executor;
    }

    @Override
    public void sessionStartUp(ISession session) throws AgentStartUpException {
        // A failure in any registration, including a runtime error, is reported to session
        // start-up as an AgentStartUpException that names the session and keeps the cause.
        try {
            session.setMessageReceiver(proxy, PlanNotificationMessages.PlanPeerNetworkReplaceNotification.class);
            session.setMessageReceiver(proxy, PlanNotificationMessages.PlanPeerNetworkPatchNotification.class);
            session.setMessageReceiver(proxy, PlanNotificationMessages.PlanUpdatedNotification.class);
            // The proxy hands each response to the request waiting for it.
            session.setMessageReceiver(proxy, PlanAdministrationMessages.PlanNetworksResponse.class);
        } catch (Throwable t) {
            throw new AgentStartUpException("PlanNetworkAgent unable to receive plan messages! " + session, t);
        }
    }

    /**
     * Nothing is kept per session, so there is nothing to release.
     */
    @Override
    public void sessionTearDown(ISession session) {
    }

    /**
     * msg is final because the anonymous work class captures it; the handler is reached only
     * through doWork, and the executor decides when that runs.
     */
    public void receiveMessage(ProtoWrapper wrapper, final PlanNotificationMessages.PlanPeerNetworkReplaceNotification msg) {
        executor.onReceiveMessage(wrapper,
            new MessageReceiptExecutor.AlwaysExecutedMessageReceiptWork<PlanNotificationMessages.PlanPeerNetworkReplaceNotification>(wrapper, msg) {
                @Override
                public void doWork() {
                    handler.handlePlanPeerNetworkReplace(msg);
                }
            });
    }

    /**
     * A patch carries only the changed networks, so the handler keeps the other stored plans,
     * while a replace drops them.
     */
    public void receiveMessage(ProtoWrapper wrapper, final PlanNotificationMessages.PlanPeerNetworkPatchNotification msg) {
        executor.onReceiveMessage(wrapper,
            new MessageReceiptExecutor.AlwaysExecutedMessageReceiptWork<PlanNotificationMessages.PlanPeerNetworkPatchNotification>(wrapper, msg) {
                @Override
                public void doWork() {
                    handler.handlePlanPeerNetworkPatch(msg);
                }
            });
    }

    /**
     * The handler answers this by requesting all plan networks from the authority; that response
     * comes back through the PlanNetworksResponse registration in sessionStartUp.
     */
    public void receiveMessage(ProtoWrapper wrapper, final PlanNotificationMessages.PlanUpdatedNotification msg) {
        executor.onReceiveMessage(wrapper,
            new MessageReceiptExecutor.AlwaysExecutedMessageReceiptWork<PlanNotificationMessages.PlanUpdatedNotification>(wrapper, msg) {
                @Override
                public void doWork() {
                    handler.handlePlanUpdated(msg);
                }
            });
    }
}
