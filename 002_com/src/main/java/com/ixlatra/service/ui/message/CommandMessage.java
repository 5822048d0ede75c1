package com.ixlatra.service.ui.message;

/** Legacy UI message. */
public class CommandMessage extends JsonMessage {
    private static final long serialVersionUID = -1625982007L;
}
