package com.renrilin.messaging.ui;

import com.renrilin.messaging.IMessageReceiver;

/**
 * Receives the messages UI clients send to a UIServer.
 */
public interface IServerReceiver extends IMessageReceiver {
}
