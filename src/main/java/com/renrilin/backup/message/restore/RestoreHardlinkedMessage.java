/*
 * A fieldless message, told apart from other messages only by its class.
 */
package com.renrilin.backup.message.restore;

import com.renrilin.backup.message.ABackupMessage;

/** Legacy backup protocol message. */
public class RestoreHardlinkedMessage extends ABackupMessage {
    private static final long serialVersionUID = -820821041L;
}
