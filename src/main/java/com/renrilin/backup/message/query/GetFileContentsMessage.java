/*
 * An empty ABackupMessage subclass; its serialVersionUID must stay fixed for serialized instances
 * to load.
 */
package com.renrilin.backup.message.query;

import com.renrilin.backup.message.ABackupMessage;

/** Legacy backup protocol message. */
public class GetFileContentsMessage extends ABackupMessage {
    private static final long serialVersionUID = 887575016L;
}
