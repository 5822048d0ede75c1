/*
 * Upgrade step that hands the service config to AConfigUpgrade unchanged.
 */
package com.ixlatra.common.config;

public class ConfigUpgradeV6 extends AConfigUpgrade {

    public ConfigUpgradeV6(ServiceConfig config) {
        super(config);
    }
}
