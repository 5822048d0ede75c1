/*
 * Base for legacy requests: the remote id is the subclass's serialVersionUID, and fromObject,
 * after the parent's copy, copies each non-static, non-transient field declared below
 * RequestMessage.
 */
package com.ixlatra.common.peer.message;

import com.renrilin.messaging.message.RequestMessage;

/** A legacy request; its fields travel by java serialization. */
public abstract class ALegacyRequestMessage extends RequestMessage {
    private static final long serialVersionUID = 1L;

    @Override
    public long getRemoteId() {
        return LegacyMessages.remoteId(this);
    }

    @Override
    public void fromObject(Object o) {
        super.fromObject(o);
        LegacyMessages.copyFields(o, this, RequestMessage.class);
    }
}
