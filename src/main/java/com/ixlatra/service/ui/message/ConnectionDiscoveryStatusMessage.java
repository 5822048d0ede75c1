/*
 * Declares no fields; its JSON form and remote id come from JsonMessage.
 */
package com.ixlatra.service.ui.message;

/** Legacy UI message. */
public class ConnectionDiscoveryStatusMessage extends JsonMessage {
    private static final long serialVersionUID = 551371502L;
}
