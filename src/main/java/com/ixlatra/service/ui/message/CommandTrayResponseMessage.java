/*
 * A response with no fields of its own; its state comes from AbstractServiceResponseMessage.
 */
package com.ixlatra.service.ui.message;

/** Legacy UI message. */
public class CommandTrayResponseMessage extends AbstractServiceResponseMessage {
    private static final long serialVersionUID = -485742529L;
}
