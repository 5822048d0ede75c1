package com.ixlatra.common.cpc.message;

/** A service command the authority has this computer run, in the command line's form. */
public class CPCServiceCommand extends CPCMessage {
    private static final long serialVersionUID = -636534198L;

    private String command;

    public CPCServiceCommand() {
    }

    public CPCServiceCommand(String command) {
        this.command = command;
    }

    public String getCommand() { return command; }
}
