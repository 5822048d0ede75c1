/*
 * A message with no data of its own, defined only by its type.
 */
package com.renrilin.backup.message.query;

import com.renrilin.backup.message.ABackupMessage;

/** Legacy backup protocol message. */
public class GetChildrenFileVersionsResultMessage extends ABackupMessage {
    private static final long serialVersionUID = -263999401L;
}
