/*
 * An empty message subclass; keeping serialVersionUID fixed keeps already serialized instances
 * readable.
 */
package com.renrilin.backup.message.backup;

import com.renrilin.backup.message.ABackupMessage;

/** Legacy backup protocol message. */
public class BackupServerStatsMessage extends ABackupMessage {
    private static final long serialVersionUID = -1021198396L;
}
