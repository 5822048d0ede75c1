/*
 * Upgrade step that hands the service config to AConfigUpgrade unchanged.
 */
package com.ixlatra.common.config;

public class ConfigUpgradeV4 extends AConfigUpgrade {

    public ConfigUpgradeV4(ServiceConfig config) {
        super(config);
    }
}
