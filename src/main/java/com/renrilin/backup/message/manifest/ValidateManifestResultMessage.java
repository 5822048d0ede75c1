/*
 * A fieldless message; getRemoteId is not overridden, so the base class supplies it.
 */
package com.renrilin.backup.message.manifest;

import com.renrilin.backup.message.ABackupMessage;

/** Legacy backup protocol message. */
public class ValidateManifestResultMessage extends ABackupMessage {
    private static final long serialVersionUID = 677089742L;
}
