/*
 * A one-way message type with no fields of its own.
 */
package com.ixlatra.common.cpc.message;

public class CPCAlertMessage extends CPCMessage {
    private static final long serialVersionUID = 1624854981L;
}
