/*
 * An empty ABackupMessage subclass; changing serialVersionUID breaks reading previously serialized
 * instances.
 */
package com.renrilin.backup.message.manifest.sync;

import com.renrilin.backup.message.ABackupMessage;

/** Legacy backup protocol message. */
public class BlockManifestDataMessage extends ABackupMessage {
    private static final long serialVersionUID = 1741290187L;
}
