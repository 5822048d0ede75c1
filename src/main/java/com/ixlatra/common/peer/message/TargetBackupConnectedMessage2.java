/*
 * Field-less one-way legacy message whose serialVersionUID is its wire id.
 */
package com.ixlatra.common.peer.message;

public class TargetBackupConnectedMessage2 extends ALegacyMessage {
    private static final long serialVersionUID = -2009710536L;
}
