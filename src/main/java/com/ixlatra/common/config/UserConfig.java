/*
 * Config component for one user, identified by an integer userId item, with a manifest path and a
 * manifestPathDefault flag that starts as true.
 */
package com.ixlatra.common.config;

import com.renrilin.config.ConfigItem;
import com.renrilin.config.IConfigComponent;
import com.renrilin.config.annotation.ConfigId;

/** Settings for one user's backups to this computer. */
public class UserConfig implements IConfigComponent {
    private static final long serialVersionUID = 1L;

    @ConfigId("userId")
    public ConfigItem<Integer> userId = new ConfigItem<Integer>();

    @ConfigId("manifestPath")
    public ConfigItem<String> manifestPath = new ConfigItem<String>();

    @ConfigId("manifestPathDefault")
    public ConfigItem<Boolean> manifestPathDefault = new ConfigItem<Boolean>(true);

    public UserConfig() {
    }

    /**
     * Sets the userId that SocialNetworkConfig.UserConfigs reads as the map key.
     */
    public UserConfig(int userId) {
        this.userId.setValue(userId);
    }

    @Override
    public String toString() {
        return "UserConfig[userId=" + userId + ", manifestPath=" + manifestPath + "]";
    }
}
