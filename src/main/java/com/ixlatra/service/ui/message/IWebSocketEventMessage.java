package com.ixlatra.service.ui.message;

/**
 * A UI message pushed to the web socket event channel.
 */
public interface IWebSocketEventMessage extends IHttpMessage {
}
