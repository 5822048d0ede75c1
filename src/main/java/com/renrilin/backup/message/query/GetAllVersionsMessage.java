/*
 * Has no state; its identity is the class plus this fixed serialVersionUID.
 */
package com.renrilin.backup.message.query;

import com.renrilin.backup.message.ABackupMessage;

/** Legacy backup protocol message. */
public class GetAllVersionsMessage extends ABackupMessage {
    private static final long serialVersionUID = -289624336L;
}
