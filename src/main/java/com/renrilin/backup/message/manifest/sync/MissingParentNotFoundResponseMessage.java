/*
 * A stateless message class whose type and serialVersionUID are all it adds to ABackupMessage.
 */
package com.renrilin.backup.message.manifest.sync;

import com.renrilin.backup.message.ABackupMessage;

/** Legacy backup protocol message. */
public class MissingParentNotFoundResponseMessage extends ABackupMessage {
    private static final long serialVersionUID = -86615227L;
}
