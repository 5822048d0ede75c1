package com.ixlatra.common.cpc.message;

/** Registers a child computer (an archive folder) of this computer with the authority. */
public class CPCSaveChildComputerMessage extends CPCRequestMessage {
    private static final long serialVersionUID = 1724336696L;

    private long childGuid;
    private String name;

    public CPCSaveChildComputerMessage() {
    }

    public CPCSaveChildComputerMessage(long childGuid, String name) {
        this.childGuid = childGuid;
        this.name = name;
    }

    public long getChildGuid() {
        return childGuid;
    }

    public String getName() {
        return name;
    }
}
