package com.ixlatra.service;

import com.ixlatra.common.config.ServiceConfig;

/**
 * Gives the service's configuration.
 */
public interface IServiceConfig {
    ServiceConfig getConfig();
}
