package com.renrilin.messaging.ui.message;

import com.renrilin.messaging.message.Message;

/**
 * The service's reply once it has taken a client's message type.
 */
public class SetMessageTypeResultMessage extends Message {
    private static final long serialVersionUID = -183625059L;

    @Override
    public long getRemoteId() {
        return serialVersionUID;
    }
}
