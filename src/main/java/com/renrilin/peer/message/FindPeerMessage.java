package com.renrilin.peer.message;

import com.renrilin.messaging.message.Message;

/**
 * Legacy id-map entry only; no code sends or reads it.
 */
public class FindPeerMessage extends Message {
    private static final long serialVersionUID = -667398772L;

    @Override
    public long getRemoteId() {
        return serialVersionUID;
    }
}
