package com.ixlatra.service.ui.http.messageHandler;

import com.renrilin.messaging.IMessage;
import com.renrilin.service.IApiClientRuntime;

/** Prepares a legacy HTTP request before the service gets it. */
public interface IRequestMessageHandler {
    void handle(IMessage request, IApiClientRuntime runtime);
}
