package com.ixlatra.common.cpc.message;

import com.ixlatra.common.peer.message.ALegacyRequestMessage;

/** A request to the authority. */
public abstract class CPCRequestMessage extends ALegacyRequestMessage {
    private static final long serialVersionUID = 1L;
}
