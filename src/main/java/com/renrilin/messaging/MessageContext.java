/*
 * Records who gets the response to a sent request, either a plain receiver or a proxy target,
 * along with the state the sender attached.
 */
package com.renrilin.messaging;

/**
 * What a request was sent with: who gets the response and the state the sender attached.
 */
public class MessageContext {

    private final IMessageReceiver messageReceiver;
    private final IMessageReceiverProxyTarget messageReceiverProxyTarget;
    private final Object responseReceiverState;

    /**
     * Each constructor sets exactly one of the two targets and leaves the other null. Callers find
     * out which kind was used by checking which getter returns non-null.
     */
    public MessageContext(IMessageReceiver messageReceiver, Object responseReceiverState) {
        this.messageReceiver = messageReceiver;
        this.messageReceiverProxyTarget = null;
        this.responseReceiverState = responseReceiverState;
    }

    public MessageContext(IMessageReceiverProxyTarget messageReceiverProxyTarget, Object responseReceiverState) {
        this.messageReceiver = null;
        this.messageReceiverProxyTarget = messageReceiverProxyTarget;
        this.responseReceiverState = responseReceiverState;
    }

    public IMessageReceiver getMessageReceiver() {
        return messageReceiver;
    }

    public IMessageReceiverProxyTarget getMessageReceiverProxyTarget() {
        return messageReceiverProxyTarget;
    }
}
