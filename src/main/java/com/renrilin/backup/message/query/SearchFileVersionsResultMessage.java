/*
 * Has no fields; the class and its fixed serialVersionUID are all it declares.
 */
package com.renrilin.backup.message.query;

import com.renrilin.backup.message.ABackupMessage;

/** Legacy backup protocol message. */
public class SearchFileVersionsResultMessage extends ABackupMessage {
    private static final long serialVersionUID = 22413299L;
}
