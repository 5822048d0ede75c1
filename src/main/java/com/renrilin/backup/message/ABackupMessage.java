package com.renrilin.backup.message;

import com.ixlatra.common.peer.message.LegacyMessages;
import com.renrilin.messaging.message.Message;

/**
 * Base of the messages of the backup protocol between this client and a storage server.
 */
public abstract class ABackupMessage extends Message {
    private static final long serialVersionUID = 1L;

    /** The legacy type id, which each message class keeps as its serialVersionUID. */
    @Override
    public long getRemoteId() {
        return LegacyMessages.remoteId(this);
    }
}
