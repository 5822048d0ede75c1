/*
 * Declares no fields; its serialVersionUID must stay fixed so serialized instances still load.
 */
package com.renrilin.backup.message.manifest;

import com.renrilin.backup.message.ABackupMessage;

/** Legacy backup protocol message. */
public class RelatedPathsDataMessage extends ABackupMessage {
    private static final long serialVersionUID = 115503850L;
}
