package com.renrilin.service;

import com.renrilin.messaging.ISession;
import com.renrilin.messaging.MessageReceiverProxy;
import com.renrilin.messaging.ProtoFactory;
import com.renrilin.messaging.ProtoWrapper;
import com.renrilin.messaging.RequestProtoWrapper;
import com.renrilin.messaging.ResponseProtoWrapper;
import com.renrilin.messaging.peer.IPeerAgent;
import com.renrilin.protos.shared.authority.SettingsMessages;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Test agent on the authority layer: keeps each settings put request and answers it.
 */
public class AuthorityStandIn implements IPeerAgent {
    public final BlockingQueue<SettingsMessages.SettingsPutRequest> putRequests = new LinkedBlockingQueue<>();

    @Override
    public void sessionStartUp(ISession session) {
        session.setMessageReceiver(new MessageReceiverProxy(this), SettingsMessages.SettingsPutRequest.class);
    }

    @Override
    public void sessionTearDown(ISession session) {
    }

    public void receiveMessage(ProtoWrapper wrapper, SettingsMessages.SettingsPutRequest request) throws Exception {
        putRequests.add(request);
        ResponseProtoWrapper response = (ResponseProtoWrapper) ProtoFactory.wrapMessage(SettingsMessages.SettingsPutResponse.getDefaultInstance());
        response.setRequestId(((RequestProtoWrapper) wrapper).getRequestId());
        wrapper.getSession().getRemotePeer().sendMessage(response);
    }
}
