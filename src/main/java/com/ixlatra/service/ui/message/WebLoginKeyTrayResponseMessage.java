/*
 * Empty AbstractServiceResponseMessage subclass, adding only a serialization version id.
 */
package com.ixlatra.service.ui.message;

/** Legacy UI message. */
public class WebLoginKeyTrayResponseMessage extends AbstractServiceResponseMessage {
    private static final long serialVersionUID = 1777908307L;
}
