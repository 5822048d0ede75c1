/*
 * An empty message subclass identified by class and by this unchanging serialVersionUID.
 */
package com.renrilin.backup.message.manifest;

import com.renrilin.backup.message.ABackupMessage;

/** Legacy backup protocol message. */
public class MaintainArchiveMessage extends ABackupMessage {
    private static final long serialVersionUID = -1666439683L;
}
