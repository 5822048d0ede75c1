package com.ixlatra.common.cpc.message;

import com.ixlatra.common.peer.message.ALegacyMessage;

/** A one-way message between the authority and a client. */
public abstract class CPCMessage extends ALegacyMessage {
    private static final long serialVersionUID = 1L;
}
