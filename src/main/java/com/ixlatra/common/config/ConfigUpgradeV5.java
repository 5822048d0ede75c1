/*
 * Upgrade step that hands the service config to AConfigUpgrade unchanged.
 */
package com.ixlatra.common.config;

public class ConfigUpgradeV5 extends AConfigUpgrade {

    public ConfigUpgradeV5(ServiceConfig config) {
        super(config);
    }
}
