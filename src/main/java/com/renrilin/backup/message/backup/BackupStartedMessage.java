/*
 * Declares no fields, so only the class and its serialVersionUID define this message.
 */
package com.renrilin.backup.message.backup;

import com.renrilin.backup.message.ABackupMessage;

/** Legacy backup protocol message. */
public class BackupStartedMessage extends ABackupMessage {
    private static final long serialVersionUID = 300210052L;
}
