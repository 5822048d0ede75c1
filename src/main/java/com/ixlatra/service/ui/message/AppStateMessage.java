package com.ixlatra.service.ui.message;

/** The application's state for the tray: authorized, and whether an upgrade is under way. */
public class AppStateMessage extends JsonMessage {
    private static final long serialVersionUID = -1579957115L;

    private boolean authorized;
    private boolean upgrading;

    public AppStateMessage() {
    }

    public AppStateMessage(boolean authorized, boolean upgrading) {
        this.authorized = authorized;
        this.upgrading = upgrading;
    }

    public boolean isAuthorized() {
        return authorized;
    }

    public boolean isUpgrading() {
        return upgrading;
    }
}
