package com.renrilin.messaging;

/**
 * Marks an object whose receiveXxx methods are called through a MessageReceiverProxy.
 */
public interface IMessageReceiverProxyTarget {
}
