/*
 * A fieldless ABackupMessage subclass; changing serialVersionUID makes older serialized instances
 * fail to load.
 */
package com.renrilin.backup.message.backup;

import com.renrilin.backup.message.ABackupMessage;

/** Legacy backup protocol message. */
public class BackupUsageStatsMessage extends ABackupMessage {
    private static final long serialVersionUID = -1155545486L;
}
