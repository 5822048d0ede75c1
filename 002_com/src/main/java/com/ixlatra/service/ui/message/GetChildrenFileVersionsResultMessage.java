package com.ixlatra.service.ui.message;

/** Legacy UI message. */
public class GetChildrenFileVersionsResultMessage extends JsonMessage {
    private static final long serialVersionUID = 1085360936L;
}
