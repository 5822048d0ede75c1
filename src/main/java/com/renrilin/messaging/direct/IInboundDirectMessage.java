package com.renrilin.messaging.direct;

import com.renrilin.messaging.IMessage;

/**
 * A direct message that goes on the inbound queue of the direct channel.
 */
public interface IInboundDirectMessage extends IMessage {
}
