/*
 * A separate fieldless class from GetChildrenFileVersionsMessage, with its own serialVersionUID.
 */
package com.renrilin.backup.message.query;

import com.renrilin.backup.message.ABackupMessage;

/** Legacy backup protocol message. */
public class GetChildrenFileVersionsMessage2 extends ABackupMessage {
    private static final long serialVersionUID = -1966385767L;
}
