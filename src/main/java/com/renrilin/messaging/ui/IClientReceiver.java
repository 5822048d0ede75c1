package com.renrilin.messaging.ui;

import com.renrilin.messaging.IMessageReceiver;

/**
 * Receives a UIClient's messages and hears when the service accepted its message type and when the
 * connection ended.
 */
public interface IClientReceiver extends IMessageReceiver {

    void connected();

    void disconnected();
}
