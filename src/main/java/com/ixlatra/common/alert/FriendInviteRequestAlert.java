/*
 * Its guid is "FriendInviteRequestAlert-" followed by the friend's user id, from AFriendAlert.
 */
package com.ixlatra.common.alert;

public class FriendInviteRequestAlert extends AFriendAlert {
    private static final long serialVersionUID = 1L;

    public FriendInviteRequestAlert(int userId, String displayName) {
        super(userId, displayName);
    }
}
