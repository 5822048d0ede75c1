/*
 * Its guid is "FriendSpaceRequestAlert-" followed by the friend's user id, from AFriendAlert.
 */
package com.ixlatra.common.alert;

public class FriendSpaceRequestAlert extends AFriendAlert {
    private static final long serialVersionUID = 1L;

    public FriendSpaceRequestAlert(int userId, String displayName) {
        super(userId, displayName);
    }
}
