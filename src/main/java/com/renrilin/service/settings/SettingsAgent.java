package com.renrilin.service.settings;

import com.renrilin.messaging.ISession;
import com.renrilin.messaging.MessageReceiverProxy;
import com.renrilin.messaging.ProtoWrapper;
import com.renrilin.messaging.peer.IPeerAgent;
import com.renrilin.peer.exception.AgentStartUpException;
import com.renrilin.protos.shared.authority.SettingsMessages;
import com.renrilin.protos.shared.authority.SettingsNotificationMessages;
import com.renrilin.service.MessageReceiptExecutor;

/**
 * Receives the authority's settings updates on each session and hands them to the settings handler
 * through the message receipt executor, which drops those sent by any other peer. Responses to
 * published settings reach the requests waiting for them.
 */
public class SettingsAgent implements IPeerAgent {
    private final SettingsMessageHandler handler;
    private final MessageReceiptExecutor executor;
    private final MessageReceiverProxy proxy = new MessageReceiverProxy(this);

    public SettingsAgent(SettingsMessageHandler handler, MessageReceiptExecutor executor) {
        this.handler = handler;
        this.executor = executor;
    }

    @Override
    public void sessionStartUp(ISession session) throws AgentStartUpException {
        try {
            session.setMessageReceiver(proxy, SettingsNotificationMessages.SettingsUpdateNotification.class);
            // The proxy hands each response to the request waiting for it.
            session.setMessageReceiver(proxy, SettingsMessages.SettingsPutResponse.class);
        } catch (Throwable t) {
            throw new AgentStartUpException("SettingsAgent unable to receive settings messages! " + session, t);
        }
    }

    @Override
    public void sessionTearDown(ISession session) {
    }

    public void receiveMessage(ProtoWrapper wrapper, final SettingsNotificationMessages.SettingsUpdateNotification msg) {
        executor.onReceiveMessage(wrapper,
            new MessageReceiptExecutor.AlwaysExecutedMessageReceiptWork<SettingsNotificationMessages.SettingsUpdateNotification>(wrapper, msg) {
                @Override
                public void doWork() {
                    handler.handleSettingsUpdate(msg);
                }
            });
    }
}
