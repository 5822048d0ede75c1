/*
 * Declares no data; its class and fixed serialVersionUID alone set this message apart.
 */
package com.renrilin.backup.message.manifest.sync;

import com.renrilin.backup.message.ABackupMessage;

/** Legacy backup protocol message. */
public class BackupFileHistoriesMessage extends ABackupMessage {
    private static final long serialVersionUID = 1493342073L;
}
