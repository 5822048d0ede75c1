/*
 * A fieldless message whose behavior comes entirely from ABackupMessage except for its own type.
 */
package com.renrilin.backup.message.manifest.sync;

import com.renrilin.backup.message.ABackupMessage;

/** Legacy backup protocol message. */
public class SyncTransactionLogResultMessage extends ABackupMessage {
    private static final long serialVersionUID = -1482341878L;
}
