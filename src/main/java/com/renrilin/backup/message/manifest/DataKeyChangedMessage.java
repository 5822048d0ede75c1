/*
 * A fieldless message; the fixed serialVersionUID keeps older serialized copies compatible with
 * this class.
 */
package com.renrilin.backup.message.manifest;

import com.renrilin.backup.message.ABackupMessage;

/** Legacy backup protocol message. */
public class DataKeyChangedMessage extends ABackupMessage {
    private static final long serialVersionUID = 761485743L;
}
