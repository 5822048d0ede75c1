package com.renrilin.messaging.message;

import com.renrilin.messaging.IMessage;

/**
 * A message that expects a response carrying the same request id.
 */
public interface IRequestMessage extends IMessage {

    long getRequestId();
}
