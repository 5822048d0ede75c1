package com.renrilin.messaging.ui.message;

import com.renrilin.messaging.message.Message;

/**
 * Sent by a UI client when its session is ready: the class of the messages the service is to send it, and
 * the client's own session id.
 */
public class SetMessageTypeMessage extends Message {
    private static final long serialVersionUID = 1367448331L;

    private String messageType;
    private long clientSessionId;

    public SetMessageTypeMessage() {
    }

    public SetMessageTypeMessage(String messageType, long clientSessionId) {
        this.messageType = messageType;
        this.clientSessionId = clientSessionId;
    }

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
