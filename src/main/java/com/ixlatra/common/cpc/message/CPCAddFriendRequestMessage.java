/*
 * A request type to the authority with no fields of its own.
 */
package com.ixlatra.common.cpc.message;

public class CPCAddFriendRequestMessage extends CPCRequestMessage {
    private static final long serialVersionUID = 1072362629L;
}
