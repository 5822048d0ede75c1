package com.renrilin.messaging.security;

import com.renrilin.messaging.IMessage;

/**
 * A legacy message whose payload is always sent encrypted.
 */
public interface ISecureMessage extends IMessage {
}
