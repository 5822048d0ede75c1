/*
 * Has no state of its own; its identity is its class plus this serialVersionUID.
 */
package com.renrilin.backup.message.restore;

import com.renrilin.backup.message.ABackupMessage;

/** Legacy backup protocol message. */
public class RestoreNotReadyMessage extends ABackupMessage {
    private static final long serialVersionUID = 671933872L;
}
