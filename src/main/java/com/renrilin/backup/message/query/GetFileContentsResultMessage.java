/*
 * Declares no fields; only its class and serialVersionUID distinguish this message from the
 * others.
 */
package com.renrilin.backup.message.query;

import com.renrilin.backup.message.ABackupMessage;

/** Legacy backup protocol message. */
public class GetFileContentsResultMessage extends ABackupMessage {
    private static final long serialVersionUID = -649046239L;
}
