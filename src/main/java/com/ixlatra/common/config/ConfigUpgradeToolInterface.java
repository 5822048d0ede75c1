package com.ixlatra.common.config;

/** What config upgrades need from the application; a deferred upgrade waits until the application is ready. */
public interface ConfigUpgradeToolInterface {

    boolean isDeferred();

    void setDeferred(boolean deferred);
}
