/*
 * A response with no fields of its own; its state comes from AbstractServiceResponseMessage.
 */
package com.ixlatra.service.ui.message;

/** Legacy UI message. */
public class SecurityKeyTypeResponseMessage extends AbstractServiceResponseMessage {
    private static final long serialVersionUID = -463534295L;
}
