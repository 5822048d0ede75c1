/*
 * An empty message subclass; keeping serialVersionUID unchanged keeps older serialized copies
 * readable.
 */
package com.renrilin.backup.message.manifest.sync;

import com.renrilin.backup.message.ABackupMessage;

/** Legacy backup protocol message. */
public class SyncManifestPropertiesMessage extends ABackupMessage {
    private static final long serialVersionUID = 766298335L;
}
