package com.ixlatra.service.upgrade;

import com.ixlatra.common.config.ConfigUpgradeToolInterface;
import com.ixlatra.service.CPService;

/**
 * The service's config upgrade tool. While deferred, ServiceConfig leaves its upgrade steps for later,
 * when the model and identity exist.
 */
public class ConfigUpgradeToolServiceImpl implements ConfigUpgradeToolInterface {
    private final CPService app;
    private volatile boolean deferred;

    public ConfigUpgradeToolServiceImpl(CPService app) {
        this.app = app;
    }

    @Override
    public boolean isDeferred() {
        return deferred;
    }

    @Override
    public void setDeferred(boolean deferred) {
        this.deferred = deferred;
    }

    public CPService getApp() {
        return app;
    }
}
