package com.renrilin.messaging.api;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.ISession;
import com.renrilin.messaging.MessageException;
import com.renrilin.messaging.MessageReceiverProxy;
import com.renrilin.messaging.ProtoFactory;
import com.renrilin.messaging.ProtoWrapper;
import com.renrilin.messaging.peer.IPeerAgent;
import com.renrilin.peer.exception.AgentStartUpException;
import com.renrilin.protos.shared.connect.ApiVersionMessages;

/**
 * DMZ agent that answers a remote side asking to talk protobuf. A session starts out with legacy messages;
 * a serialization scheme of PROTO_1_0, or a request for the supported API versions, switches it to
 * protobuf, and the request is answered with the supported versions.
 */
public class ApiVersionAgent implements IPeerAgent {

    private static final Logger log = LoggerFactory.getLogger(ApiVersionAgent.class);

    @Override
    public void sessionStartUp(ISession session) throws AgentStartUpException {
        try {
            MessageReceiverProxy receiver = new MessageReceiverProxy(this);
            session.setMessageReceiver(receiver, ApiVersionMessages.MessageSerializationScheme.class);
            session.setMessageReceiver(receiver, ApiVersionMessages.RequestSupportedApiVersions.class);
        } catch (RuntimeException e) {
            throw new AgentStartUpException("ApiVersionAgent unable to receive api version messages", e);
        }
    }

    @Override
    public void sessionTearDown(ISession session) {
    }

    public void receiveMessage(ProtoWrapper wrapper, ApiVersionMessages.MessageSerializationScheme msg) {
        if (msg.getScheme() == ApiVersionMessages.SerializationScheme.PROTO_1_0) {
            log.debug("Remote side switched to protobuf. {}", wrapper.getSession());
            wrapper.getSession().setUsingProtos(true);
        }
    }

    public void receiveMessage(ProtoWrapper wrapper, ApiVersionMessages.RequestSupportedApiVersions msg) {
        ISession session = wrapper.getSession();
        session.setUsingProtos(true);
        try {
            session.sendMessage(ProtoFactory.wrapMessage(ApiVersionMessages.SupportedApiVersions.getDefaultInstance()));
        } catch (MessageException e) {
            log.warn("Unable to answer supported api versions. session={}", session, e);
        }
    }
}
