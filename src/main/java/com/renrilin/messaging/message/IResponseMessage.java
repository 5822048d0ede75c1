package com.renrilin.messaging.message;

import com.renrilin.messaging.IMessage;
import com.renrilin.messaging.IMessageReceiver;

/**
 * A response to an IRequestMessage. The receiver or proxy target come from the context the request was
 * sent with.
 */
public interface IResponseMessage extends IMessage {

    void setRequestId(long requestId);

    IMessageReceiver getMessageReceiver();

    Object getMessageReceiverProxyTarget();
}
