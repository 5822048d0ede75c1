/*
 * An empty message class whose type and serialVersionUID are all it adds to ABackupMessage.
 */
package com.renrilin.backup.message.manifest;

import com.renrilin.backup.message.ABackupMessage;

/** Legacy backup protocol message. */
public class ValidateManifestMessage extends ABackupMessage {
    private static final long serialVersionUID = 820724300L;
}
