/*
 * Upgrade step whose constructor only passes the service config to AConfigUpgrade.
 */
package com.ixlatra.common.config;

public class ConfigUpgradeV2BackupSets extends AConfigUpgrade {

    public ConfigUpgradeV2BackupSets(ServiceConfig config, ConfigUpgradeToolInterface tool, Long serverConfigId) {
        super(config);
    }
}
