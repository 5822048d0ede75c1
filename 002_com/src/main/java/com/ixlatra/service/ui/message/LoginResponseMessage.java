package com.ixlatra.service.ui.message;

/** Legacy UI message. */
public class LoginResponseMessage extends AbstractServiceResponseMessage {
    private static final long serialVersionUID = 703376616L;
}
