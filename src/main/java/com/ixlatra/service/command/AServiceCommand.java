package com.ixlatra.service.command;

import com.ixlatra.common.IBackupApp;
import com.ixlatra.common.command.ICommand;
import com.ixlatra.service.CPService;
import com.renrilin.service.IApiClientRuntime;

/**
 * Base of the service's commands: they run against the service and its client runtime.
 */
public abstract class AServiceCommand implements ICommand {
    protected CPService app;
    protected IApiClientRuntime runtime;

    @Override
    public void init(IBackupApp app) {
        this.app = (CPService) app;
        this.runtime = this.app.getRuntime();
    }
}
