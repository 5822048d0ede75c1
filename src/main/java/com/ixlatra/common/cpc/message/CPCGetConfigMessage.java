/*
 * A request type to the authority with no fields of its own.
 */
package com.ixlatra.common.cpc.message;

public class CPCGetConfigMessage extends CPCRequestMessage {
    private static final long serialVersionUID = -1803108930L;
}
