package com.ixlatra.service.ui.message;

/** Legacy UI message. */
public class GetHistoryLogResponseMessage extends AbstractServiceResponseMessage {
    private static final long serialVersionUID = 1598412286L;
}
