/*
 * Base for one-way messages; the remote id is each concrete subclass's own serialVersionUID.
 */
package com.ixlatra.common.peer.message;

import com.renrilin.messaging.message.Message;

/** A one-way legacy message. */
public abstract class ALegacyMessage extends Message {
    private static final long serialVersionUID = 1L;

    @Override
    public long getRemoteId() {
        return LegacyMessages.remoteId(this);
    }
}
