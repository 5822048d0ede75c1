/*
 * A one-way message holding default config XML as a single string, set by the constructor.
 */
package com.ixlatra.common.cpc.message;

/** The authority's changed default config (XML). */
public class CPCServerConfigChangedMessage extends CPCMessage {
    private static final long serialVersionUID = 1940704872L;

    private String defaultConfigXml;

    /**
     * Leaves the XML null, so the getter returns null.
     */
    public CPCServerConfigChangedMessage() {
    }

    public CPCServerConfigChangedMessage(String defaultConfigXml) {
        this.defaultConfigXml = defaultConfigXml;
    }

    public String getDefaultConfigXml() {
        return defaultConfigXml;
    }
}
