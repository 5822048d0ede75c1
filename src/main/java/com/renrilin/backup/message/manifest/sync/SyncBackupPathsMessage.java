/*
 * Has no fields; getRemoteId comes from ABackupMessage because this class does not override it.
 */
package com.renrilin.backup.message.manifest.sync;

import com.renrilin.backup.message.ABackupMessage;

/** Legacy backup protocol message. */
public class SyncBackupPathsMessage extends ABackupMessage {
    private static final long serialVersionUID = -545361876L;
}
