/*
 * A response with no fields of its own; its state comes from AbstractServiceResponseMessage.
 */
package com.ixlatra.service.ui.message;

/** Legacy UI message. */
public class GetFreeSpaceResponseMessage extends AbstractServiceResponseMessage {
    private static final long serialVersionUID = -1467319534L;
}
