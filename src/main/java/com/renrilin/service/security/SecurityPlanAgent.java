/*
 * Peer agent that, when each session starts, registers its receiver proxy for
 * SecurityPlanEventsAcknowledgement messages. receiveMessage wraps each received message in work
 * for the MessageReceiptExecutor, and that work calls the handler. Session teardown does nothing,
 * so the only registration is the one done at start up.
 */
package com.renrilin.service.security;

import com.renrilin.messaging.ISession;
import com.renrilin.messaging.MessageReceiverProxy;
import com.renrilin.messaging.ProtoWrapper;
import com.renrilin.messaging.peer.IPeerAgent;
import com.renrilin.peer.exception.AgentStartUpException;
import com.renrilin.protos.shared.securityplan.SecurityPlanMessages;
import com.renrilin.service.MessageReceiptExecutor;

/**
 * Receives the acknowledgements of security plan events on each session and hands them to the
 * handler through the message receipt executor.
 */
public class SecurityPlanAgent implements IPeerAgent {
    private final SecurityPlanEventMessageHandler handler;
    private final MessageReceiptExecutor executor;
    /**
     * Created once with this agent and registered with every session that starts.
     */
    private final MessageReceiverProxy proxy = new MessageReceiverProxy(this);

    public SecurityPlanAgent(SecurityPlanEventMessageHandler handler, MessageReceiptExecutor executor) {
        this.handler = handler;
        this.executor = executor;
    }

    @Override
    public void sessionStartUp(ISession session) throws AgentStartUpException {
        // Any failure, checked or unchecked, is rethrown as AgentStartUpException, with the
        // session in the text and the cause kept.
        try {
            session.setMessageReceiver(proxy, SecurityPlanMessages.SecurityPlanEventsAcknowledgement.class);
        } catch (Throwable t) {
            throw new AgentStartUpException("SecurityPlanAgent unable to receive security plan messages! " + session, t);
        }
    }

    @Override
    public void sessionTearDown(ISession session) {
    }

    public void receiveMessage(ProtoWrapper wrapper, final SecurityPlanMessages.SecurityPlanEventsAcknowledgement msg) {
        executor.onReceiveMessage(wrapper,
            new MessageReceiptExecutor.AlwaysExecutedMessageReceiptWork<SecurityPlanMessages.SecurityPlanEventsAcknowledgement>(wrapper, msg) {
                @Override
                public void doWork() {
                    handler.handleEventsAcknowledgement(msg);
                }
            });
    }
}
