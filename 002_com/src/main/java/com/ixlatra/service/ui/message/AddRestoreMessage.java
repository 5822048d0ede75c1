package com.ixlatra.service.ui.message;

/** Legacy UI message. */
public class AddRestoreMessage extends JsonMessage {
    private static final long serialVersionUID = 2137586191L;
}
