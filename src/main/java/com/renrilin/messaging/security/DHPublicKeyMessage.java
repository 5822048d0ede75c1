package com.renrilin.messaging.security;

import com.renrilin.messaging.message.Message;

/**
 * Legacy id-map entry only; no code sends or reads it.
 */
public class DHPublicKeyMessage extends Message {
    private static final long serialVersionUID = 1028151764L;

    @Override
    public long getRemoteId() {
        return serialVersionUID;
    }
}
