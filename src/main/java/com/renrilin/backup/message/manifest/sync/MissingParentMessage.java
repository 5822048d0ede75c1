/*
 * Declares no fields; its fixed serialVersionUID keeps serialized instances compatible with this
 * class.
 */
package com.renrilin.backup.message.manifest.sync;

import com.renrilin.backup.message.ABackupMessage;

/** Legacy backup protocol message. */
public class MissingParentMessage extends ABackupMessage {
    private static final long serialVersionUID = -328442977L;
}
