/*
 * A service response holding the config as one XML string, set and read directly and copied over
 * by fromObject.
 */
package com.ixlatra.service.ui.message;

/** The service's config as XML. */
public class GetConfigResponseMessage extends AbstractServiceResponseMessage {
    private static final long serialVersionUID = 1101643915L;

    private String configXml;

    public void setConfigXml(String configXml) {
        this.configXml = configXml;
    }

    public String getConfigXml() {
        return configXml;
    }

    @Override
    public void fromObject(Object o) {
        super.fromObject(o);
        // This replaces any XML already held, and a null from the source becomes null here too.
        configXml = ((GetConfigResponseMessage) o).configXml;
    }
}
