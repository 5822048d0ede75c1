package com.ixlatra.common.alert;

/** An alert about one friend; its guid is the alert type plus the friend's user id. */
public abstract class AFriendAlert extends Alert {
    private static final long serialVersionUID = 1L;

    private final int userId;
    private final String displayName;

    protected AFriendAlert(int userId, String displayName) {
        super(null);
        this.userId = userId;
        this.displayName = displayName;
    }

    @Override
    public String getGuid() {
        return getClass().getSimpleName() + "-" + userId;
    }

    public int getUserId() {
        return userId;
    }

    public String getDisplayName() {
        return displayName;
    }
}
