/*
 * Dispatches inbound messages so that each channel's messages are handled in order while different
 * channels run in parallel on a bounded thread pool. Callers register a channel once, then add its
 * messages; each channel has a ChannelQueue in a weakly keyed map. When a batch finishes, it calls
 * finishedProcessing to drain that queue again. A read-write lock lets adds and drains for many
 * channels proceed together while registration is exclusive, and map lookups are also synchronized
 * on the map. Meters and a batch-size histogram, fed through the package-level callbacks, back the
 * getStats report.
 */
package com.renrilin.messaging.network.sabre.buffer;

import com.codahale.metrics.ExponentiallyDecayingReservoir;
import com.codahale.metrics.Histogram;
import com.codahale.metrics.Meter;
import com.codahale.metrics.Snapshot;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.messaging.IMessage;
import com.renrilin.messaging.MessageRuntimeException;
import com.renrilin.messaging.MessagingClosedRuntimeException;
import com.renrilin.messaging.network.ISabreNetworkConfig;
import com.renrilin.utils.properties.IntProperty;
import com.renrilin.utils.properties.Property;
import com.renrilin.utils.properties.PropertyContainer;
import com.renrilin.utils.properties.PropertyDescription;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import io.netty.channel.Channel;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.WeakHashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * This buffer will queue incoming messages from each channel per channel in order to guarantee ordered delivery of messages from that channel, while still
 * being able to handle messages in parallel with messages from other channels.
 * <p/>
 * This class manages 2 queues - one per channel and one master queue which all the channels queue into, so that a single channel cannot monopolize the
 * worker pool.
 */

public class MessageDispatchBuffer implements IMessageDispatchBuffer {

    static final Logger log = LoggerFactory.getLogger(MessageDispatchBuffer.class);

    private final ThreadPoolExecutor dispatchExecutor;

    private final ReadWriteLock channelQueueLock = new ReentrantReadWriteLock();

    /**
     * Keys are held weakly, so an entry disappears once its channel is otherwise unreachable and
     * collected; there is no explicit unregister here.
     */
    private final WeakHashMap<Channel, ChannelQueue> perChannelQueues = new WeakHashMap<Channel, ChannelQueue>();

    private final ISabreNetworkConfig config;

    /**
     * Per-instance meters, so each buffer reports only its own traffic; they are marked through
     * package-level callbacks such as batchDequeued and messageHandled, which MessageBatch calls.
     */
    @VisibleForTesting
    final Meter INBOUND_MSG_RATE = new Meter();

    @VisibleForTesting
    final Meter PROCESS_MSG_RATE = new Meter();

    @VisibleForTesting
    final Meter BATCH_ENQUEUE_RATE = new Meter();

    @VisibleForTesting
    final Meter BATCH_DEQUEUE_RATE = new Meter();

    @VisibleForTesting
    final Histogram BATCH_SIZE_HISTORY = new Histogram(new ExponentiallyDecayingReservoir());

    @VisibleForTesting
    final Meter CHANNEL_REGISTER_RATE = new Meter();

    /**
     * Millisecond thresholds for slow-handling logs, checked from the largest down with strict
     * greater-than.
     */
    static final long INFO_LOG_TIME = 30000;

    static final long DEBUG_LOG_TIME = 10000;

    static final long TRACE_LOG_TIME = 1000;

    static final String MSG_HANDLING_TIME_LOG = "Message handling took > {}ms - message={}. stats={}";

    /**
     * Property definitions for the dispatch settings; only the auto-read threshold is declared as
     * changeable without a restart.
     */
    @PropertyContainer
    public static class Config {

        @Property(name = "c42.messaging.inqueue.size.bytes", defaultValue = "1048576", requiresRestart = false)
        @PropertyDescription("When this amount of bytes are held in the per-channel queue disable auto-read for that channel. " +
            "Note, this does not mean no more messages will be read into the channel buffer. Any data already read at the time we disabled " +
            "auto-read will continue to be processed, potentially leading to a new message in the queue. Also be aware that this threshold only " +
            "counts the bytes stored on the per-channel queue. For each channel we could have at least this number of bytes on both the " +
            "per-channel queue and the dispatch queue. Plan accordingly.")
        public static final IntProperty CHANNEL_AUTO_READ_THRESHOLD = IntProperty.create();

        @Property(name = "c42.messaging.disptach.maxQueueSize", defaultValue = "10000", requiresRestart = true)
        @PropertyDescription("The max size of the master dispatch queue which all channels feed into. Each element on this queue will be a batch of messages for a channel. This should be sized roughly to the number of concurrently active connections you expect, not messages.")
        public static final IntProperty MAX_MASTER_QUEUE_SIZE = IntProperty.create();

        @Property(name = "c42.messaging.dispatch.coreThreads", defaultValue = "4", requiresRestart = true)
        @PropertyDescription("The core (minimum) number of threads for the dispatch thread pool.")
        public static final IntProperty CORE_DISPATCH_THREAD_COUNT = IntProperty.create();

        @Property(name = "c42.messaging.dispatch.maxThreads", defaultValue = "8", requiresRestart = true)
        @PropertyDescription("The max threads for the dispatch thread pool.")
        public static final IntProperty MAX_DISPATCH_THREAD_COUNT = IntProperty.create();

        @Property(name = "c42.messaging.dispatch.idleThreadTimeout.minutes", defaultValue = "1", requiresRestart = true)
        @PropertyDescription("The timeout for idle threads before they are stopped. The thread count will never go below the core thread count setting.")
        public static final IntProperty IDLE_THREAD_TIMEOUT = IntProperty.create();
    }

    /**
     * Create a new dispatch buffer.
     *
     * @param config Configuration for the dispatch buffer, must not be null.
     */
    public MessageDispatchBuffer(ISabreNetworkConfig config) {
        this.config = config;

        // Bounded work queue; its capacity, not the number of messages, caps how many tasks can
        // wait for a thread.
        BlockingQueue<Runnable> masterQueue = new ArrayBlockingQueue<Runnable>(this.config.getMaxMasterQueueSize());

        // daemon threads so they don't keep the JVM from exiting
        ThreadFactory threadFactory = new ThreadFactoryBuilder().setDaemon(true).setNameFormat("MsgDispatch-%d").setUncaughtExceptionHandler(
            new DispatchUncaughtExceptionHandler()).build();

        int coreThreads = this.config.getCoreDispatchThreadCount();
        int maxThreads = this.config.getMaxDispatchThreadCount();
        int idleTimeout = this.config.getIdleThreadTimeout();
        // Standard ThreadPoolExecutor growth with a bounded queue: tasks go to core threads first,
        // then wait in the queue, and extra threads up to the maximum start only once the queue is
        // full. With 4 core, 8 max and a capacity of 10000, the 10005th concurrent task starts a
        // fifth thread.
        dispatchExecutor = new ThreadPoolExecutor(coreThreads, maxThreads, idleTimeout, TimeUnit.MINUTES, masterQueue, threadFactory);
        // Receives tasks that arrive when all maximum threads are busy and the queue is full, or
        // after shutdown.
        dispatchExecutor.setRejectedExecutionHandler(new MessageDispatchRejectionHandler());
        // Starts the core threads now so the first batches don't wait for thread creation; core
        // threads don't time out, and only threads above the core count use the idle timeout.
        dispatchExecutor.prestartAllCoreThreads();
    }

    /**
     * Lets a caller supply its own executor; no thread factory or rejection handler is installed
     * on it here.
     */
    MessageDispatchBuffer(ThreadPoolExecutor dispatchExecutor, ISabreNetworkConfig config) {
        this.config = config;
        this.dispatchExecutor = dispatchExecutor;
    }

    @Override
    public void shutdown() {
        // Stops new submissions while already queued batches still run; registerChannel refuses
        // new channels afterwards.
        dispatchExecutor.shutdown();
    }

    private boolean isShutdown() {
        return dispatchExecutor.isShutdown();
    }

    /**
     * Called once per handled message; counts it and logs slow ones, attaching the extended stats
     * string only at info.
     */
    void messageHandled(IMessage message, long handlingTimeMs) {
        PROCESS_MSG_RATE.mark();
        if (handlingTimeMs > INFO_LOG_TIME) {
            log.info(MSG_HANDLING_TIME_LOG, handlingTimeMs, message, getStats(true));
            return;
        }

        // The enabled-level checks skip building the stats string when it won't be logged. A 15000
        // ms message with debug off falls through to the trace branch, since 15000 > 1000, and is
        // logged only if trace is on.
        if (handlingTimeMs > DEBUG_LOG_TIME && log.isDebugEnabled()) {
            log.debug(MSG_HANDLING_TIME_LOG, handlingTimeMs, message, getStats(false));
            return;
        }

        if (handlingTimeMs > TRACE_LOG_TIME && log.isTraceEnabled()) {
            log.trace(MSG_HANDLING_TIME_LOG, handlingTimeMs, message, getStats(false));
            return;
        }
    }

    void messageAdded() {
        INBOUND_MSG_RATE.mark();
    }

    /**
     * Records both the enqueue rate and the batch size, so the histogram holds one sample per
     * enqueued batch.
     */
    void batchEnqueued(int size) {
        BATCH_ENQUEUE_RATE.mark();
        BATCH_SIZE_HISTORY.update(size);
    }

    void batchDequeued() {
        BATCH_DEQUEUE_RATE.mark();
    }

    void channelRegistered() {
        CHANNEL_REGISTER_RATE.mark();
    }

    /**
     * Builds a one-line report from the executor's live counters. When extendedMetrics is true it
     * adds one- and five-minute exponentially weighted rates and batch-size figures. Comparing the
     * inbound and process rates, or the enqueue and dequeue rates, shows whether dispatch is
     * falling behind.
     */
    public String getStats(boolean extendedMetrics) {
        StringBuilder sb = new StringBuilder("MDB-Stats[")
            .append("activeThreads=")
            .append(dispatchExecutor.getActiveCount())
            .append(", maxThreads=")
            .append(dispatchExecutor.getMaximumPoolSize())
            .append(", pendingTasks=")
            .append(dispatchExecutor.getQueue().size())
            .append(", totalBatchesProcessed=")
            .append(dispatchExecutor.getCompletedTaskCount());
        if (extendedMetrics) {
            sb
                .append(", inboundRate(1min)=")
                .append(INBOUND_MSG_RATE.getOneMinuteRate())
                .append(" msg/s")
                .append(", processRate(1min)=")
                .append(PROCESS_MSG_RATE.getOneMinuteRate())
                .append(" msg/s")
                .append(", batchEnqueueRate(1min)=")
                .append(BATCH_ENQUEUE_RATE.getOneMinuteRate())
                .append(" batches/s")
                .append(", batchDequeueRate(1min)=")
                .append(BATCH_DEQUEUE_RATE.getOneMinuteRate())
                .append(" batches/s")
                .append(", inboundRate(5min)=")
                .append(INBOUND_MSG_RATE.getFiveMinuteRate())
                .append(" msg/s")
                .append(", processRate(5min)=")
                .append(PROCESS_MSG_RATE.getFiveMinuteRate())
                .append(" msg/s")
                .append(", batchEnqueueRate(5min)=")
                .append(BATCH_ENQUEUE_RATE.getFiveMinuteRate())
                .append(" batches/s")
                .append(", batchDequeueRate(5min)=")
                .append(BATCH_DEQUEUE_RATE.getFiveMinuteRate())
                .append(" batches/s");
            // The exponentially decaying reservoir weights recent batches, so the mean, max and
            // deviation reflect recent sizes rather than the whole uptime.
            Snapshot batchSizeSnapshot = BATCH_SIZE_HISTORY.getSnapshot();
            sb.append(", batchSizeAvg=").append(batchSizeSnapshot.getMean()).append(" messages");
            sb.append(", batchSizeMax=").append(batchSizeSnapshot.getMax()).append(" messages");
            sb.append(", batchSize σ=").append(batchSizeSnapshot.getStdDev()).append(" messages");
            sb.append(", channelRegRate(1min)=").append(CHANNEL_REGISTER_RATE.getOneMinuteRate()).append(" channels/s");
        }
        return sb.append("]").toString();
    }

    @Override
    public String toString() {
        return "MessageDispatchBuffer [stats=" + getStats(false) + "]";
    }

    @Override
    public void registerChannel(Channel channel) {
        // Only registration checks shutdown; add does not.
        if (isShutdown()) {
            throw new MessagingClosedRuntimeException();
        }

        Queue<IMessage> msgQueue = new ArrayDeque<IMessage>();
        // Built before the lock is taken to keep the exclusive section short; if the channel turns
        // out to be registered already, this queue is simply discarded.
        ChannelQueue queueContainer = new ChannelQueue(channel, msgQueue, config.getChannelAutoReadThreshold(), this);

        channelQueueLock.writeLock().lock(); // exclusive lock to add queues
        try {
            // A second registration of the same channel is rejected rather than replacing its
            // queue and any messages already in it.
            if (perChannelQueues.get(channel) != null) {
                throw new MessageRuntimeException("Queue already exists for channel " + channel);
            }
            perChannelQueues.put(channel, queueContainer);
            channelRegistered();
        } finally {
            channelQueueLock.writeLock().unlock();
        }
    }

    @Override
    public void add(Channel channel, IMessage message, int sizeInBytes) {
        channelQueueLock.readLock().lock(); // shared lock to add into queue
        try {
            // Adding for a channel that was never registered throws instead of dropping the
            // message.
            ChannelQueue channelQueue = lookupChannelQueue(channel);
            if (channelQueue == null) {
                throw new MessageRuntimeException("No queue registered for channel " + channel);
            }
            log.debug("Enqueueing message {} (size {}) for channel {}", new Object[] { message, sizeInBytes, channel });
            if (channelQueue.add(message, sizeInBytes)) {
                // bytes exceed threshold so backpressure is now applied to the channel
                log.debug("Channel{} has reached max queue size of {} bytes when adding message {}. Auto-read stopped.", channel, channelQueue.maxSize, message
                    .getActualMessageClass());
            }
            // Counted only after the queue lookup succeeded and the add returned, whether or not
            // the threshold was crossed, so an add that throws is never counted.
            messageAdded();
        } finally {
            channelQueueLock.readLock().unlock();
        }
    }

    /**
     * Finish processing of current batch. It will drain the queue if it has messages which will result in possibly another task being submitted.
     *
     * @param channel The channel that just was processed and should be drained, if it has more messages.
     */
    void finishedProcessing(Channel channel) {
        // Shared lock: draining one channel runs alongside adds and drains for other channels and
        // waits only for a registration in progress.
        channelQueueLock.readLock().lock(); // shared lock while draining queue
        try {
            ChannelQueue channelQueue = lookupChannelQueue(channel);
            // Assumes the channel is registered; a missing entry surfaces as a
            // NullPointerException here.
            channelQueue.drainQueue(); // finished so drain the queue if it has anything.
        } finally {
            channelQueueLock.readLock().unlock();
        }
    }

    /**
     * A WeakHashMap lookup also expunges stale entries, so concurrent lookups under the shared
     * read lock are serialized on the map itself.
     */
    private ChannelQueue lookupChannelQueue(Channel channel) {
        synchronized (perChannelQueues) {
            return perChannelQueues.get(channel);
        }
    }

    /**
     * Exposes the executor so its pool and queue state can be inspected.
     */
    ThreadPoolExecutor getExecutor() {
        return dispatchExecutor;
    }

    /**
     * Installed on the public constructor's dispatch threads; it only logs, and ThreadPoolExecutor
     * starts a new worker in place of one that died.
     */
    private static class DispatchUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
        private static final Logger log = LoggerFactory.getLogger(DispatchUncaughtExceptionHandler.class);

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            log.warn("Uncaught error in message handling. thread={}", t, e);
        }
    }
}
