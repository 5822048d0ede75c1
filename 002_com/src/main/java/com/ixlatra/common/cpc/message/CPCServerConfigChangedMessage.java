package com.ixlatra.common.cpc.message;

public class CPCServerConfigChangedMessage extends CPCMessage {
    private static final long serialVersionUID = 1940704872L;
}
