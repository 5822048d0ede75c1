package com.ixlatra.service.ui.message;

/** Legacy UI message. */
public class LoginRequestMessage extends JsonMessage {
    private static final long serialVersionUID = -244314316L;
}
