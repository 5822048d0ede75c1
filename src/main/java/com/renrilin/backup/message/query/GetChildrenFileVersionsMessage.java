/*
 * Declares no fields; getRemoteId and serialization come from the ABackupMessage base class.
 */
package com.renrilin.backup.message.query;

import com.renrilin.backup.message.ABackupMessage;

/** Legacy backup protocol message. */
public class GetChildrenFileVersionsMessage extends ABackupMessage {
    private static final long serialVersionUID = 180347462L;
}
