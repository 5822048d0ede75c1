/*
 * Its guid is "FriendInvitationAcceptedAlert-" followed by the friend's user id, from
 * AFriendAlert.
 */
package com.ixlatra.common.alert;

public class FriendInvitationAcceptedAlert extends AFriendAlert {
    private static final long serialVersionUID = 1L;

    public FriendInvitationAcceptedAlert(int userId, String displayName) {
        super(userId, displayName);
    }
}
