/*
 * Upgrade step that hands the service config to AConfigUpgrade unchanged.
 */
package com.ixlatra.common.config;

public class ConfigUpgradeV7 extends AConfigUpgrade {

    public ConfigUpgradeV7(ServiceConfig config) {
        super(config);
    }
}
