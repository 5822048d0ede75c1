/*
 * Empty AbstractServiceResponseMessage subclass, adding only a serialization version id.
 */
package com.ixlatra.service.ui.message;

/** Legacy UI message. */
public class UseDataPasswordResponseMessage extends AbstractServiceResponseMessage {
    private static final long serialVersionUID = -2005376019L;
}
