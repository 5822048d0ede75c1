/*
 * Declares no fields; its JSON form and remote id come from JsonMessage.
 */
package com.ixlatra.service.ui.message;

/** Legacy UI message. */
public class ResetArchivePasswordRequestMessage extends JsonMessage {
    private static final long serialVersionUID = -2130083053L;
}
