/*
 * A request carrying config XML and its date in milliseconds; only the XML has a getter.
 */
package com.ixlatra.common.cpc.message;

/** Sends this computer's config (XML) to the authority. */
public class CPCStoreConfigMessage extends CPCRequestMessage {
    private static final long serialVersionUID = -1835535459L;

    private Long configDateMs;
    private String configXml;

    /**
     * Leaves both the date and the XML null.
     */
    public CPCStoreConfigMessage() {
    }

    public CPCStoreConfigMessage(Long configDateMs, String configXml) {
        this.configDateMs = configDateMs;
        this.configXml = configXml;
    }

    public String getConfigXml() {
        return configXml;
    }

    @Override
    public String toString() {
        // Prints the date but never the XML body.
        return super.toString() + "configDateMs=" + configDateMs;
    }
}
