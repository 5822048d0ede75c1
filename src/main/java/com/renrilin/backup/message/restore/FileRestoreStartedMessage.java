/*
 * Declares no data; keeping serialVersionUID unchanged keeps older serialized instances readable.
 */
package com.renrilin.backup.message.restore;

import com.renrilin.backup.message.ABackupMessage;

/** Legacy backup protocol message. */
public class FileRestoreStartedMessage extends ABackupMessage {
    private static final long serialVersionUID = -599046737L;
}
