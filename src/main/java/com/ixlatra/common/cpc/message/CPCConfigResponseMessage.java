package com.ixlatra.common.cpc.message;

/** The authority's config for this computer, sent on a conflict or on request. */
public class CPCConfigResponseMessage extends CPCResponseMessage {
    private static final long serialVersionUID = 338027898L;

    private String configXml;
    private Long configDate;

    public String getConfigXml() {
        return configXml;
    }

    public Long getConfigDate() {
        return configDate;
    }

    @Override
    public String toString() {
        return super.toString() + "configDate=" + configDate;
    }
}
