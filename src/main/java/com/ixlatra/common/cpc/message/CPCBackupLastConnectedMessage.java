/*
 * A one-way message type with no fields of its own.
 */
package com.ixlatra.common.cpc.message;

public class CPCBackupLastConnectedMessage extends CPCMessage {
    private static final long serialVersionUID = -659787813L;
}
