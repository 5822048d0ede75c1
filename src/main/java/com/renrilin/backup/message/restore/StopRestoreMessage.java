/*
 * A stateless message class; getRemoteId comes from ABackupMessage because it is not overridden
 * here.
 */
package com.renrilin.backup.message.restore;

import com.renrilin.backup.message.ABackupMessage;

/** Legacy backup protocol message. */
public class StopRestoreMessage extends ABackupMessage {
    private static final long serialVersionUID = -931702042L;
}
