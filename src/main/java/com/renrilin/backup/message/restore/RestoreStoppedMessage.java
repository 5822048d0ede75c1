/*
 * Declares no fields; changing serialVersionUID would make existing serialized instances fail to
 * load.
 */
package com.renrilin.backup.message.restore;

import com.renrilin.backup.message.ABackupMessage;

/** Legacy backup protocol message. */
public class RestoreStoppedMessage extends ABackupMessage {
    private static final long serialVersionUID = -1111470365L;
}
