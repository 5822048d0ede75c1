/*
 * A message type with no fields, identified by its class and its fixed serialVersionUID value.
 */
package com.renrilin.backup.message;

import com.renrilin.backup.message.ABackupMessage;

/** Legacy backup protocol message. */
public class BackupReadyCheckMessage extends ABackupMessage {
    private static final long serialVersionUID = -2009641618L;
}
