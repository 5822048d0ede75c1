package com.ixlatra.service.ui.message;

/** Legacy UI message. */
public class SearchFileVersionsMessage extends JsonMessage {
    private static final long serialVersionUID = -1091458912L;
}
