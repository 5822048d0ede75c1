package com.renrilin.messaging.security;

import com.renrilin.messaging.message.Message;

/**
 * Legacy id-map entry only; no code sends or reads it.
 */
public class DHPublicKeyReadyMessage extends Message {
    private static final long serialVersionUID = 781375207L;

    @Override
    public long getRemoteId() {
        return serialVersionUID;
    }
}
