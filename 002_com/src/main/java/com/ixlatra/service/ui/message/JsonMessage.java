package com.ixlatra.service.ui.message;

import com.renrilin.messaging.message.Message;
import com.google.gson.Gson;

import java.io.ObjectStreamClass;

/**
 * Base of the UI messages. The legacy type id is each class's serialVersionUID; the JSON form has the
 * message's fields.
 */
public abstract class JsonMessage extends Message implements IServiceMessage, IHttpMessage {
    private static final long serialVersionUID = 1L;

    @Override
    public long getRemoteId() {
        return ObjectStreamClass.lookup(getClass()).getSerialVersionUID();
    }

    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }
}
