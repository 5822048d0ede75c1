/*
 * An authority reply carrying one friend user id, which stays 0 until deserialized.
 */
package com.ixlatra.common.cpc.message;

public class CPCAddFriendResponseMessage extends CPCResponseMessage {
    private static final long serialVersionUID = 676470553L;

    private int friendUserId;

    public int getFriendUserId() {
        return friendUserId;
    }
}
