/*
 * Config component holding two keyed collections, one of UserConfig and one of ComputerConfig.
 * Each is a ConfigMap that takes the key from the value itself, the user id or the computer guid,
 * so that item must be set before the value is stored.
 */
package com.ixlatra.common.config;

import com.renrilin.config.ConfigMap;
import com.renrilin.config.IConfigComponent;
import com.renrilin.config.annotation.ConfigId;

/** Per-user and per-computer settings of the social network. */
public class SocialNetworkConfig implements IConfigComponent {
    private static final long serialVersionUID = 1L;

    @ConfigId("userConfigs")
    public UserConfigs userConfigs = new UserConfigs();

    @ConfigId("computerConfigs")
    public ComputerConfigs computerConfigs = new ComputerConfigs();

    public static class UserConfigs extends ConfigMap<Integer, UserConfig> {
        private static final long serialVersionUID = 1L;

        @Override
        protected Integer getKey(UserConfig value) {
            return value.userId.getValue();
        }

        public boolean remove(UserConfig value) {
            // Null returns false at once instead of reaching removeValue.
            return value != null && removeValue(value);
        }
    }

    public static class ComputerConfigs extends ConfigMap<Long, ComputerConfig> {
        private static final long serialVersionUID = 1L;

        @Override
        protected Long getKey(ComputerConfig value) {
            // The key is the guid item, which ComputerConfig(long) sets.
            return value.guid.getValue();
        }

        public boolean remove(ComputerConfig value) {
            return value != null && removeValue(value);
        }
    }

    @Override
    public String toString() {
        return "SocialNetworkConfig[userConfigs=" + userConfigs + ", computerConfigs=" + computerConfigs + "]";
    }
}
