package com.ixlatra.common.cpc.message;

public class CPCServiceCommand extends CPCMessage {
    private static final long serialVersionUID = -636534198L;
}
