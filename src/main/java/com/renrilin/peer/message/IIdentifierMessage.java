package com.renrilin.peer.message;

import com.renrilin.messaging.IMessage;

/**
 * The legacy identity handshake messages.
 */
public interface IIdentifierMessage extends IMessage {
}
