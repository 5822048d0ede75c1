/*
 * Extends ABackupDataMessage from the backup package and overrides getRemoteId to return its own
 * serialVersionUID, so that constant also serves as its remote id.
 */
package com.renrilin.backup.message.restore;

import com.renrilin.backup.message.backup.ABackupDataMessage;

/** Legacy backup protocol message. */
public class RestoreBackupDataMessage extends ABackupDataMessage {
    private static final long serialVersionUID = -1486214712L;

    @Override
    public long getRemoteId() {
        return serialVersionUID;
    }
}
