/*
 * Field-less one-way legacy message, identified on the wire by its serialVersionUID.
 */
package com.ixlatra.common.peer.message;

public class SourceBackupConnectedMessage2 extends ALegacyMessage {
    private static final long serialVersionUID = -1295260510L;
}
