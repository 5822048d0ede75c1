/*
 * A response with no fields of its own; its state comes from AbstractServiceResponseMessage.
 */
package com.ixlatra.service.ui.message;

/** Legacy UI message. */
public class FindArchiveResponseMessage extends AbstractServiceResponseMessage {
    private static final long serialVersionUID = 70795162L;
}
