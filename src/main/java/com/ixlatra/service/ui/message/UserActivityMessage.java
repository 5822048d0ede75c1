/*
 * Empty JsonMessage subclass; it only pins its serialization version id.
 */
package com.ixlatra.service.ui.message;

/** Legacy UI message. */
public class UserActivityMessage extends JsonMessage {
    private static final long serialVersionUID = 682267395L;
}
