/*
 * A message with no fields; getRemoteId is inherited from ABackupMessage, not overridden here.
 */
package com.renrilin.backup.message.backup;

import com.renrilin.backup.message.ABackupMessage;

/** Legacy backup protocol message. */
public class BackupStoppedMessage extends ABackupMessage {
    private static final long serialVersionUID = -1226595641L;
}
