/*
 * Has no fields; the class itself and its serialVersionUID are all it declares.
 */
package com.renrilin.backup.message.backup;

import com.renrilin.backup.message.ABackupMessage;

/** Legacy backup protocol message. */
public class UpdateMetadataMessage extends ABackupMessage {
    private static final long serialVersionUID = 86293797L;
}
