/*
 * Field-less legacy message; its serialVersionUID serves as its wire id.
 */
package com.ixlatra.common.net;

import com.ixlatra.common.peer.message.ALegacyMessage;

public class ConnectionDiscoveryValidateMessage extends ALegacyMessage {
    private static final long serialVersionUID = 153188625L;
}
