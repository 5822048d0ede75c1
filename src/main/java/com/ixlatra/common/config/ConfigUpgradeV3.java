/*
 * Upgrade step that hands the service config to AConfigUpgrade unchanged.
 */
package com.ixlatra.common.config;

public class ConfigUpgradeV3 extends AConfigUpgrade {

    public ConfigUpgradeV3(ServiceConfig config) {
        super(config);
    }
}
