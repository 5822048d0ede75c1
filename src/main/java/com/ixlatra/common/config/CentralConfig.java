/*
 * Config component with one string item, stored under the id websiteHost; toString shows that
 * item.
 */
package com.ixlatra.common.config;

import com.renrilin.config.ConfigItem;
import com.renrilin.config.IConfigComponent;
import com.renrilin.config.annotation.ConfigId;

/** Settings of the central website. */
public class CentralConfig implements IConfigComponent {
    private static final long serialVersionUID = 1L;

    @ConfigId("websiteHost")
    public ConfigItem<String> websiteHost = new ConfigItem<String>();

    @Override
    public String toString() {
        return "CentralConfig[websiteHost=" + websiteHost + "]";
    }
}
