/*
 * Extends ABackupDataMessage and overrides getRemoteId to report its own serialVersionUID as the
 * remote id.
 */
package com.renrilin.backup.message.backup;

/** Legacy backup protocol message. */
public class SaveBackupDataMessage extends ABackupDataMessage {
    private static final long serialVersionUID = -272759220L;

    @Override
    public long getRemoteId() {
        return serialVersionUID;
    }
}
