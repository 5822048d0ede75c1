package com.ixlatra.service.ui.message;

/** A computer connected; blacklisted when the network it came over is excluded. */
public class ComputerConnectedMessage extends JsonMessage {
    private static final long serialVersionUID = 1170406695L;

    private long guid;
    private boolean blacklisted;

    public ComputerConnectedMessage() {
    }

    public ComputerConnectedMessage(long guid, boolean blacklisted) {
        this.guid = guid;
        this.blacklisted = blacklisted;
    }

    public long getGuid() {
        return guid;
    }

    public boolean isBlacklisted() {
        return blacklisted;
    }
}
