package com.ixlatra.service.ui.message;

import com.renrilin.messaging.message.Message;

/**
 * The service's reply to the older UI's set-message-type request.
 */
public class SetMessageTypeResultMessage extends Message {
    private static final long serialVersionUID = 1061144293L;

    @Override
    public long getRemoteId() {
        return serialVersionUID;
    }
}
