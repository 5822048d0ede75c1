/*
 * A one-way message holding config XML text and its date as a nullable Long, both set once by the
 * constructor and read through getters.
 */
package com.ixlatra.common.cpc.message;

/** The authority's changed config for this computer (XML) and its date. */
public class CPCConfigChangedMessage extends CPCMessage {
    private static final long serialVersionUID = 1337172762L;

    private String configXml;
    private Long configDate;

    /**
     * Leaves both fields null.
     */
    public CPCConfigChangedMessage() {
    }

    public CPCConfigChangedMessage(String configXml, Long configDate) {
        this.configXml = configXml;
        this.configDate = configDate;
    }

    public String getConfigXml() {
        return configXml;
    }

    public Long getConfigDate() {
        return configDate;
    }
}
