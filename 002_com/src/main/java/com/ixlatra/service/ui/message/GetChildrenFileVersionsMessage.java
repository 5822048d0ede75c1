package com.ixlatra.service.ui.message;

/** Legacy UI message. */
public class GetChildrenFileVersionsMessage extends JsonMessage {
    private static final long serialVersionUID = -87177873L;
}
