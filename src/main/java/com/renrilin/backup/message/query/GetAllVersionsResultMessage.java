/*
 * An empty message class; changing serialVersionUID would make existing serialized instances fail
 * to deserialize.
 */
package com.renrilin.backup.message.query;

import com.renrilin.backup.message.ABackupMessage;

/** Legacy backup protocol message. */
public class GetAllVersionsResultMessage extends ABackupMessage {
    private static final long serialVersionUID = 13401850L;
}
