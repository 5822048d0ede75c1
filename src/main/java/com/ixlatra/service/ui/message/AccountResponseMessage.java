/*
 * A response with no fields of its own; its state comes from AbstractServiceResponseMessage.
 */
package com.ixlatra.service.ui.message;

/** Legacy UI message. */
public class AccountResponseMessage extends AbstractServiceResponseMessage {
    private static final long serialVersionUID = 374366784L;
}
