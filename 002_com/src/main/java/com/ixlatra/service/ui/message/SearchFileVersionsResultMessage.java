package com.ixlatra.service.ui.message;

/** Legacy UI message. */
public class SearchFileVersionsResultMessage extends JsonMessage {
    private static final long serialVersionUID = 1173207372L;
}
