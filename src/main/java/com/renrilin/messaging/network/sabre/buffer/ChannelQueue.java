package com.renrilin.messaging.network.sabre.buffer;

import com.renrilin.messaging.IMessage;

import io.netty.channel.Channel;

import java.util.Queue;

/**
 * The inbound messages of one channel waiting for their batch. When the bytes held pass the threshold the
 * channel stops reading until the queue is drained.
 */
class ChannelQueue {

    private final Channel channel;
    private final Queue<IMessage> messages;
    final int maxSize;
    private final MessageDispatchBuffer dispatcher;
    private final MessageBatch batch;
    private int queuedBytes;

    ChannelQueue(Channel channel, Queue<IMessage> messages, int maxSize, MessageDispatchBuffer dispatcher) {
        this.channel = channel;
        this.messages = messages;
        this.maxSize = maxSize;
        this.dispatcher = dispatcher;
        this.batch = new MessageBatch(channel, dispatcher);
    }

    /**
     * Queues the message and hands the queue on if no batch is running.
     *
     * @return true if this message switched reading off for the channel
     */
    synchronized boolean add(IMessage message, int sizeInBytes) {
        messages.add(message);
        queuedBytes += sizeInBytes;
        boolean stopped = false;
        if (queuedBytes >= maxSize && channel.config().isAutoRead()) {
            channel.config().setAutoRead(false);
            stopped = true;
        }
        drainQueue();
        return stopped;
    }

    /**
     * Moves the queued messages into the batch and submits it, unless the batch is still being handled; it
     * drains again when it finishes.
     */
    synchronized void drainQueue() {
        if (!messages.isEmpty() && batch.fillFrom(messages)) {
            messages.clear();
            queuedBytes = 0;
            dispatcher.batchEnqueued(batch.getSize());
            dispatcher.getExecutor().execute(batch);
        }
        if (queuedBytes < maxSize && !channel.config().isAutoRead()) {
            channel.config().setAutoRead(true);
        }
    }
}
