/*
 * Empty AbstractServiceResponseMessage subclass, adding only a serialization version id.
 */
package com.ixlatra.service.ui.message;

/** Legacy UI message. */
public class UpdateConfigResponseMessage extends AbstractServiceResponseMessage {
    private static final long serialVersionUID = 506524983L;
}
