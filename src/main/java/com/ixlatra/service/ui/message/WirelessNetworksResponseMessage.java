/*
 * Empty AbstractServiceResponseMessage subclass, adding only a serialization version id.
 */
package com.ixlatra.service.ui.message;

/** Legacy UI message. */
public class WirelessNetworksResponseMessage extends AbstractServiceResponseMessage {
    private static final long serialVersionUID = -1224334718L;
}
