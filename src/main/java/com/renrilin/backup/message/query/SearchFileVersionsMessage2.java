/*
 * A separate fieldless class from SearchFileVersionsMessage, with a serialVersionUID of its own.
 */
package com.renrilin.backup.message.query;

import com.renrilin.backup.message.ABackupMessage;

/** Legacy backup protocol message. */
public class SearchFileVersionsMessage2 extends ABackupMessage {
    private static final long serialVersionUID = -624379438L;
}
