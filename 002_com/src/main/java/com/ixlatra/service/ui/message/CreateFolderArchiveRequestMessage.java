package com.ixlatra.service.ui.message;

/** Legacy UI message. */
public class CreateFolderArchiveRequestMessage extends JsonMessage {
    private static final long serialVersionUID = 606690160L;
}
