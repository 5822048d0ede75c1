/*
 * A fieldless message; its serialVersionUID must stay unchanged for serialized instances to
 * deserialize.
 */
package com.renrilin.backup.message.backup;

import com.renrilin.backup.message.ABackupMessage;

/** Legacy backup protocol message. */
public class SaveBackupFileMessage extends ABackupMessage {
    private static final long serialVersionUID = 71594911L;
}
