/*
 * Declares no fields; its JSON form and remote id come from JsonMessage.
 */
package com.ixlatra.service.ui.message;

/** Legacy UI message. */
public class GetBackupStatsMessage extends JsonMessage {
    private static final long serialVersionUID = 358386805L;
}
