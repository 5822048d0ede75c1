package com.ixlatra.service.ui.message;

/** Runs service commands; several may be given, separated as the command line takes them. */
public class CommandMessage extends JsonMessage {
    private static final long serialVersionUID = -1625982007L;

    private String command;

    public String getCommand() {
        return command;
    }
}
