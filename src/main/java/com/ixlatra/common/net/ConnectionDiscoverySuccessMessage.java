/*
 * Field-less legacy message, identified on the wire by its serialVersionUID.
 */
package com.ixlatra.common.net;

import com.ixlatra.common.peer.message.ALegacyMessage;

public class ConnectionDiscoverySuccessMessage extends ALegacyMessage {
    private static final long serialVersionUID = 311755634L;
}
