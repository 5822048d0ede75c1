package com.ixlatra.service.ui.message;

import com.renrilin.messaging.message.Message;

/**
 * The older UI's form of the set-message-type request: the class of the messages the service is to send,
 * and the client's session id.
 */
public class SetMessageTypeMessage extends Message {
    private static final long serialVersionUID = 1750893466L;

    private String messageType;
    private long clientSessionId;

    @Override
    public long getRemoteId() {
        return serialVersionUID;
    }

    public String getMessageType() {
        return messageType;
    }

    public long getClientSessionId() {
        return clientSessionId;
    }
}
