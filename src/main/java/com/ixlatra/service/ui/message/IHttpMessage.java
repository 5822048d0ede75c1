package com.ixlatra.service.ui.message;

import com.renrilin.messaging.IJsonMessage;

/**
 * A UI message that can be the answer to an HTTP request, as JSON.
 */
public interface IHttpMessage extends IJsonMessage {
}
