/*
 * Empty JsonMessage subclass; it only pins its serialization version id.
 */
package com.ixlatra.service.ui.message;

/** Legacy UI message. */
public class WebLoginKeyTrayRequestMessage extends JsonMessage {
    private static final long serialVersionUID = -968285529L;
}
