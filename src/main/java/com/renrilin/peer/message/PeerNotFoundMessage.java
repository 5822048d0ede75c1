package com.renrilin.peer.message;

import com.renrilin.messaging.message.Message;

/**
 * Legacy id-map entry only; no code sends or reads it.
 */
public class PeerNotFoundMessage extends Message {
    private static final long serialVersionUID = 1804582012L;

    @Override
    public long getRemoteId() {
        return serialVersionUID;
    }
}
