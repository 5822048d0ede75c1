package com.renrilin.messaging.security;

import com.renrilin.messaging.message.Message;

/**
 * Legacy form of the acceptor's request to redo the exchange with 128-bit keys.
 */
public class SecurityProviderRequest128Message extends Message {
    private static final long serialVersionUID = 200868865L;

    @Override
    public long getRemoteId() {
        return serialVersionUID;
    }
}
