/*
 * Pairs one channel, fixed at construction, with a growable list of its messages and an enqueue
 * time that callers fill in; toString reports the message count and that time.
 */
package com.renrilin.messaging.network.nio;

import com.renrilin.messaging.IMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages one channel hands to the MessageQueue at a time.
 */
class MessageQueuePacket {

    final NioNetworkChannel channel;
    final List<IMessage> messages = new ArrayList<IMessage>();
    long enqueuedTime;

    MessageQueuePacket(NioNetworkChannel channel) {
        this.channel = channel;
    }

    @Override
    public String toString() {
        return "MessageQueuePacket[#messages=" + messages.size() + ", enqueuedTime=" + enqueuedTime + "]";
    }
}
