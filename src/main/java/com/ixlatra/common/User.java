/*
 * Holds a user's identity and organization, set once through the constructor, and six friendship
 * flags that only setFriendship changes, all together. getDisplayName builds a name from whichever
 * name parts are present.
 */
package com.ixlatra.common;

import java.io.Serializable;

/** A user of the social network as the authority describes it. */
public class User implements Serializable {
    private static final long serialVersionUID = 1L;

    private int userId;
    private String userUid;
    private String username;
    private String firstName;
    private String lastName;
    private int orgId;
    private String orgName;
    private boolean blocked;
    private boolean invited;
    private boolean offered;
    private boolean accepted;
    private boolean friendshipInitiator;
    private boolean requestForSpace;

    /**
     * Leaves every field at its default: null strings, zero ids and false flags.
     */
    public User() {
    }

    public User(int userId, String userUid, String username, String firstName, String lastName, int orgId, String orgName) {
        this.userId = userId;
        this.userUid = userUid;
        this.username = username;
        this.firstName = firstName;
        this.lastName = lastName;
        this.orgId = orgId;
        this.orgName = orgName;
    }

    /** Sets how this user stands to the computer's own user. */
    public void setFriendship(boolean blocked, boolean invited, boolean offered, boolean accepted, boolean initiator,
            boolean requestForSpace) {
        // All six flags are replaced together, so a caller must pass every flag, including the
        // ones that do not change.
        this.blocked = blocked;
        this.invited = invited;
        this.offered = offered;
        this.accepted = accepted;
        this.friendshipInitiator = initiator;
        this.requestForSpace = requestForSpace;
    }

    public int getUserId() { return userId; }
    public String getUserUid() { return userUid; }
    public String getUsername() { return username; }
    public String getFirstName() { return firstName; }
    public String getLastName() { return lastName; }
    public int getOrgId() { return orgId; }
    public String getOrgName() { return orgName; }
    public boolean isBlocked() { return blocked; }
    public boolean isInvited() { return invited; }
    public boolean isOffered() { return offered; }
    public boolean isAccepted() { return accepted; }
    public boolean isFriendshipInitiator() { return friendshipInitiator; }
    public boolean isRequestForSpace() { return requestForSpace; }

    /** First and last name when known, else the username. */
    public String getDisplayName() {
        // Missing parts count as empty and the space between them is trimmed: first name null and
        // last name "Smith" gives "Smith".
        String name = ((firstName != null ? firstName : "") + " " + (lastName != null ? lastName : "")).trim();
        // Both names null or blank leave an empty string, so the username is used, and that may
        // itself be null.
        return name.isEmpty() ? username : name;
    }

    @Override
    public String toString() {
        return "User[userId=" + userId + ", username=" + username + ", orgId=" + orgId + "]";
    }
}
