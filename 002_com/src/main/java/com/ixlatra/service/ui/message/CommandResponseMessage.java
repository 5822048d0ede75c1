package com.ixlatra.service.ui.message;

/** Legacy UI message. */
public class CommandResponseMessage extends AbstractServiceResponseMessage {
    private static final long serialVersionUID = 35892152L;
}
