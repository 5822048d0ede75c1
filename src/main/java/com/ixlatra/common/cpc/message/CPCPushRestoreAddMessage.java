/*
 * A one-way message type with no fields of its own.
 */
package com.ixlatra.common.cpc.message;

public class CPCPushRestoreAddMessage extends CPCMessage {
    private static final long serialVersionUID = -2091283394L;
}
