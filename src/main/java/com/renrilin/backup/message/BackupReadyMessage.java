/*
 * Carries no data of its own and differs from other messages only by its class.
 */
package com.renrilin.backup.message;

import com.renrilin.backup.message.ABackupMessage;

/** Legacy backup protocol message. */
public class BackupReadyMessage extends ABackupMessage {
    private static final long serialVersionUID = 251311424L;
}
