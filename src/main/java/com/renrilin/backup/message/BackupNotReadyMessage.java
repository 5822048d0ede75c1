/*
 * Declares no state of its own; only its class and serialVersionUID set this message apart.
 */
package com.renrilin.backup.message;

import com.renrilin.backup.message.ABackupMessage;

/** Legacy backup protocol message. */
public class BackupNotReadyMessage extends ABackupMessage {
    private static final long serialVersionUID = 1824661099L;
}
