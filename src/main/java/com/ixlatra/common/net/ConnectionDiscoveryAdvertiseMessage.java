/*
 * Field-less legacy message whose wire id comes from its serialVersionUID.
 */
package com.ixlatra.common.net;

import com.ixlatra.common.peer.message.ALegacyMessage;

public class ConnectionDiscoveryAdvertiseMessage extends ALegacyMessage {
    private static final long serialVersionUID = -1023746343L;
}
