package com.ixlatra.service.ui.message;

/** Tells the UI the licence changed: whether this computer is authorized, and whether the saved password changed. */
public class UpdateLicenseMessage extends JsonMessage implements IWebSocketEventMessage {
    private static final long serialVersionUID = -521610736L;

    private boolean authorized;
    private boolean passwordUpdated;

    public UpdateLicenseMessage() {
    }

    public UpdateLicenseMessage(boolean authorized, boolean passwordUpdated) {
        this.authorized = authorized;
        this.passwordUpdated = passwordUpdated;
    }

    public boolean isAuthorized() {
        return authorized;
    }
}
