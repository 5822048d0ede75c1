/*
 * Declares no data; everything beyond its type and serialVersionUID is inherited from
 * ABackupMessage.
 */
package com.renrilin.backup.message.manifest;

import com.renrilin.backup.message.ABackupMessage;

/** Legacy backup protocol message. */
public class GetRelatedPathsMessage extends ABackupMessage {
    private static final long serialVersionUID = -1247632852L;
}
