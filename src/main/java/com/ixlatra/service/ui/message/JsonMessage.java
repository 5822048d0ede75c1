package com.ixlatra.service.ui.message;

import com.ixlatra.common.peer.message.LegacyMessages;
import com.renrilin.messaging.message.Message;
import com.google.gson.Gson;

/**
 * Base of the UI messages. The legacy type id is each class's serialVersionUID; the JSON form has the
 * message's fields.
 */
public abstract class JsonMessage extends Message implements IServiceMessage, IHttpMessage {
    private static final long serialVersionUID = 1L;

    @Override
    public long getRemoteId() {
        return LegacyMessages.remoteId(this);
    }

    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }
}
