/*
 * Upgrade step that hands the service config to AConfigUpgrade unchanged.
 */
package com.ixlatra.common.config;

public class ConfigUpgradeV8 extends AConfigUpgrade {

    public ConfigUpgradeV8(ServiceConfig config) {
        super(config);
    }
}
