package com.renrilin.messaging.ui;

import com.renrilin.messaging.IMessage;

/**
 * A message exchanged between the UI and the service over a UI session.
 */
public interface ISessionMessage extends IMessage {
}
