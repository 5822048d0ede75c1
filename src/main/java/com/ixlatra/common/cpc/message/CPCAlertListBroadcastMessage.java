/*
 * A one-way message type with no fields of its own.
 */
package com.ixlatra.common.cpc.message;

public class CPCAlertListBroadcastMessage extends CPCMessage {
    private static final long serialVersionUID = -468711857L;
}
