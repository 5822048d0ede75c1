/*
 * A stateless message; everything beyond its type is inherited from ABackupMessage.
 */
package com.renrilin.backup.message.query;

import com.renrilin.backup.message.ABackupMessage;

/** Legacy backup protocol message. */
public class SearchFileVersionsMessage extends ABackupMessage {
    private static final long serialVersionUID = 1318965079L;
}
