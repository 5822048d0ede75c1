package com.ixlatra.common.config;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;

/**
 * One step of the service config upgrade, from the version before it to its own. Configs of this build are written
 * in the current form, so a step changes only what its {@link #upgrade()} says.
 */
abstract class AConfigUpgrade {
    private static final Logger log = LoggerFactory.getLogger(AConfigUpgrade.class);

    protected final ServiceConfig config;

    AConfigUpgrade(ServiceConfig config) {
        this.config = config;
    }

    public void run() {
        log.info("Config upgrade {} for {}", getClass().getSimpleName(), config.getLogId());
        upgrade();
    }

    protected void upgrade() {
    }
}
