/*
 * An empty ABackupMessage subclass that is told apart from other messages only by type.
 */
package com.renrilin.backup.message.manifest;

import com.renrilin.backup.message.ABackupMessage;

/** Legacy backup protocol message. */
public class ArchiveMaintenanceMessage extends ABackupMessage {
    private static final long serialVersionUID = 1323183922L;
}
