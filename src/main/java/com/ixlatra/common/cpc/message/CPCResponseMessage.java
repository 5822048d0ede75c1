package com.ixlatra.common.cpc.message;

import com.ixlatra.common.peer.message.ALegacyResponseMessage;

/** A reply of the authority. */
public abstract class CPCResponseMessage extends ALegacyResponseMessage {
    private static final long serialVersionUID = 1L;
}
