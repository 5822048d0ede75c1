package com.ixlatra.common.cpc.message;

public class CPCConfigChangedMessage extends CPCMessage {
    private static final long serialVersionUID = 1337172762L;
}
