/*
 * Runs one channel's queued messages in order on a dispatch thread. The dispatcher fills the batch
 * from the channel's queue with fillFrom, and the batch hands each message to its session, timing
 * and logging it. It then clears itself and calls finishedProcessing so the dispatcher can refill
 * and resubmit it. A non-empty message list marks the batch as busy, which keeps a second fill
 * from mixing into a batch still being run.
 */
package com.renrilin.messaging.network.sabre.buffer;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.IMessage;
import com.renrilin.messaging.ISession;
import com.renrilin.utils.LangUtils;
import com.google.common.base.Stopwatch;

import io.netty.channel.Channel;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

/**
 * The per-channel dispatching. This gets a batch of messages from a channel and handles them. It also handles logging of message times.
 */
class MessageBatch implements Runnable {

    static final Logger log = LoggerFactory.getLogger(MessageBatch.class);

    private static final int BATCH_INIT_SIZE = 10;

    private final Channel channel;

    private final List<IMessage> messages = new ArrayList<IMessage>(BATCH_INIT_SIZE);

    private final MessageDispatchBuffer dispatcher;

    private final Stopwatch watch = Stopwatch.createUnstarted();

    MessageBatch(Channel channel, MessageDispatchBuffer dispatcher) {
        this.channel = channel;
        this.dispatcher = dispatcher;
    }

    synchronized int getSize() {
        return messages.size();
    }

    synchronized boolean isProcessing() {
        return (messages.size() > 0);
    }

    /**
     * Returns true only when the batch was idle and the queue held at least one message; an empty
     * queue leaves the batch idle and returns false. The queue itself is not emptied here.
     */
    synchronized boolean fillFrom(Queue<IMessage> msgQueue) {
        if (isProcessing()) {
            return false;
        } else {
            return messages.addAll(msgQueue);
        }
    }

    void processed(long processingTime) {
        // Clearing before the callback matters: once the list is empty, isProcessing reports
        // false, so the refill triggered by finishedProcessing can succeed.
        synchronized (this) {
            messages.clear();
        }
        dispatcher.finishedProcessing(channel); // notify of finishing processing so we can get more messages
    }

    @Override
    public void run() {
        dispatcher.batchDequeued();
        long batchProcessingTime = 0;
        for (IMessage message : messages) {
            ISession session = message.getSession();
            watch.reset().start();
            try {
                session.receiveMessage(message);
            } catch (Throwable e) {
                log.error("Caught exception handling message(s)!  Closing session={}, {}", session, this, e);
                // On failure the session is closed and the batch is still released, so the channel
                // is not left marked busy, before the error is rethrown; messages after the
                // failing one in this batch are not handled.
                session.close();
                processed(batchProcessingTime);
                throw e;
            }
            long processingTime = watch.elapsed(TimeUnit.MILLISECONDS);
            batchProcessingTime += processingTime;
            logMessageHandlingTime(MessageDispatchBuffer.log, message, processingTime);

            dispatcher.messageHandled(message, processingTime);
        }
        processed(batchProcessingTime);
    }

    /**
     * Picks only the highest threshold exceeded, using strict comparisons: 12000 ms logs at debug,
     * 45000 ms at info, and exactly 1000 ms logs nothing.
     */
    void logMessageHandlingTime(Logger log, IMessage message, long handlingTimeMs) {
        if (handlingTimeMs > MessageDispatchBuffer.INFO_LOG_TIME) {
            log.info(MessageDispatchBuffer.MSG_HANDLING_TIME_LOG, handlingTimeMs, LangUtils.getLoggableMessageString(message.toString()));
            return;
        }

        if (handlingTimeMs > MessageDispatchBuffer.DEBUG_LOG_TIME) {
            log.debug(MessageDispatchBuffer.MSG_HANDLING_TIME_LOG, handlingTimeMs, LangUtils.getLoggableMessageString(message.toString()));
            return;
        }

        if (handlingTimeMs > MessageDispatchBuffer.TRACE_LOG_TIME) {
            log.trace(MessageDispatchBuffer.MSG_HANDLING_TIME_LOG, handlingTimeMs, LangUtils.getLoggableMessageString(message.toString()));
            return;
        }
    }

    Channel getChannel() {
        return channel;
    }

    String getDispatcherStats() {
        if (dispatcher != null) {
            return dispatcher.getStats(true);
        }
        return null;
    }

    @Override
    public String toString() {
        return "MessageBatch [channel=" + channel + ", messages=" + messages + "]";
    }
}
