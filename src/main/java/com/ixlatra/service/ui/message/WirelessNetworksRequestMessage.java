/*
 * Empty JsonMessage subclass; it only pins its serialization version id.
 */
package com.ixlatra.service.ui.message;

/** Legacy UI message. */
public class WirelessNetworksRequestMessage extends JsonMessage {
    private static final long serialVersionUID = -127994185L;
}
