/*
 * A message with no data, distinguished only by its class and its fixed serialVersionUID.
 */
package com.renrilin.backup.message.restore;

import com.renrilin.backup.message.ABackupMessage;

/** Legacy backup protocol message. */
public class StartRestoreMessage extends ABackupMessage {
    private static final long serialVersionUID = -1581134598L;
}
