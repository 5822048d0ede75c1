/*
 * An empty message type; getRemoteId comes unchanged from ABackupMessage.
 */
package com.renrilin.backup.message.restore;

import com.renrilin.backup.message.ABackupMessage;

/** Legacy backup protocol message. */
public class FileRestoreFailedMessage extends ABackupMessage {
    private static final long serialVersionUID = 942444305L;
}
