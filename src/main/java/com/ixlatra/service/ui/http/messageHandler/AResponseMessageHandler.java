package com.ixlatra.service.ui.http.messageHandler;

import com.ixlatra.service.CPService;
import com.ixlatra.service.ui.message.IHttpMessage;
import com.renrilin.core.CommandException;
import com.renrilin.messaging.IMessage;
import com.renrilin.service.IApiClientRuntime;

/**
 * Works on the service's answer to a legacy HTTP request before it goes back.
 */
public abstract class AResponseMessageHandler {
    protected final IApiClientRuntime runtime;
    protected final CPService app;

    protected AResponseMessageHandler(IApiClientRuntime runtime, CPService app) {
        this.runtime = runtime;
        this.app = app;
    }

    public abstract void handle(IMessage request, IHttpMessage response) throws CommandException;
}
