/*
 * An empty ABackupMessage subclass whose behavior is entirely inherited apart from its type.
 */
package com.renrilin.backup.message.restore;

import com.renrilin.backup.message.ABackupMessage;

/** Legacy backup protocol message. */
public class RestoreStartedMessage extends ABackupMessage {
    private static final long serialVersionUID = -502455907L;
}
