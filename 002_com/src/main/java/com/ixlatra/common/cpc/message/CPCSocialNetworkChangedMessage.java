package com.ixlatra.common.cpc.message;

public class CPCSocialNetworkChangedMessage extends CPCMessage {
    private static final long serialVersionUID = -785090289L;
}
