/*
 * Config component for one computer, identified by its long guid item, with a manifest path and a
 * manifestPathDefault flag that starts as true.
 */
package com.ixlatra.common.config;

import com.renrilin.config.ConfigItem;
import com.renrilin.config.IConfigComponent;
import com.renrilin.config.annotation.ConfigId;

/** Settings for one computer's backups to this computer. */
public class ComputerConfig implements IConfigComponent {
    private static final long serialVersionUID = 1L;

    @ConfigId("guid")
    public ConfigItem<Long> guid = new ConfigItem<Long>();

    @ConfigId("manifestPath")
    public ConfigItem<String> manifestPath = new ConfigItem<String>();

    @ConfigId("manifestPathDefault")
    public ConfigItem<Boolean> manifestPathDefault = new ConfigItem<Boolean>(true);

    public ComputerConfig() {
    }

    /**
     * Sets the guid that SocialNetworkConfig.ComputerConfigs reads as the map key.
     */
    public ComputerConfig(long guid) {
        this.guid.setValue(guid);
    }

    @Override
    public String toString() {
        return "ComputerConfig[guid=" + guid + ", manifestPath=" + manifestPath + "]";
    }
}
