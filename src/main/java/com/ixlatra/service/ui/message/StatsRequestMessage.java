/*
 * Empty JsonMessage subclass; it only pins its serialization version id.
 */
package com.ixlatra.service.ui.message;

/** Legacy UI message. */
public class StatsRequestMessage extends JsonMessage {
    private static final long serialVersionUID = -192419862L;
}
