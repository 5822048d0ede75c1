/*
 * Empty AbstractServiceResponseMessage subclass, adding only a serialization version id.
 */
package com.ixlatra.service.ui.message;

/** Legacy UI message. */
public class StatusResponseMessage extends AbstractServiceResponseMessage {
    private static final long serialVersionUID = -1018654710L;
}
