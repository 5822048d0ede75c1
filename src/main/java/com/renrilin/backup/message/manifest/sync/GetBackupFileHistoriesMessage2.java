/*
 * Has no state of its own and is a separate class from GetBackupFileHistoriesMessage, with its own
 * serialVersionUID.
 */
package com.renrilin.backup.message.manifest.sync;

import com.renrilin.backup.message.ABackupMessage;

/** Legacy backup protocol message. */
public class GetBackupFileHistoriesMessage2 extends ABackupMessage {
    private static final long serialVersionUID = -2056259123L;
}
