/*
 * Send tasks pass through a size-bounded queue, a dedicated worker thread and a timed batcher
 * before leaving as one delivery. addTask enqueues from the caller's thread, and the worker
 * started in the constructor drains the queue into the batcher. When the batcher reports a ready
 * batch, the callback groups its tasks by transaction through TransportBlockAggregator and hands
 * the resulting FileDataDelivery to the sender. The queue, batcher and sender are therefore
 * touched from the caller's thread, the worker thread and the batcher's executor.
 */
package com.renrilin.engine.v2.send;

import com.renrilin.batcher.IBatch;
import com.renrilin.batcher.RelativeSizedBatchFactory;
import com.renrilin.batcher.TimedBatcher;
import com.renrilin.concurrent.BlockingRelativeSizedQueue;
import com.renrilin.concurrent.BlockingScheduledThreadPoolExecutor;
import com.renrilin.engine.v2.messages.AbstractSendTask;
import com.renrilin.engine.v2.messages.FileDataDelivery;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.queue.BlockingQueueWorker;
import com.renrilin.queue.RelativeSizedQueue;
import com.google.common.annotations.VisibleForTesting;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class SendTaskHandler {
    private static Logger log = LoggerFactory.getLogger(SendTaskHandler.class, "V2E::");
    static final int DEFAULT_QUEUE_SIZE_MB = 15;
    /**
     * 1048576 serves both as the batcher's maximum batch size and as the per-MB multiplier for the
     * queue capacity.
     */
    static final int MAX_BATCH_SIZE = 1 * 1024 * 1024;
    private final RelativeSizedQueue<AbstractSendTask> queue;
    private final BlockingQueueWorker<AbstractSendTask> worker;
    private final SendTaskMessageSender sender;
    private final TimedBatcher<AbstractSendTask> batcher;

    /*
     * Default to a 15mb send task queue if clients do not specify one explicitly.
     */
    public SendTaskHandler(SendTaskMessageSender sender) {
        this(sender, DEFAULT_QUEUE_SIZE_MB);
    }


    @VisibleForTesting
    SendTaskHandler(SendTaskMessageSender sender, int queueSizeMB) {
        this.sender = sender;
        // Capacity is queueSizeMB times MAX_BATCH_SIZE, so the default gives 15 * 1048576 =
        // 15728640.
        queue = new BlockingRelativeSizedQueue<>(new LinkedBlockingQueue<AbstractSendTask>(), queueSizeMB * MAX_BATCH_SIZE);
        batcher = new TimedBatcher<>(MAX_BATCH_SIZE, 500L, new RelativeSizedBatchFactory(), new BlockingScheduledThreadPoolExecutor(1, 3),
                new SendTaskBatchHandler());
        worker = new SendTaskQueueWorker(getClass().getSimpleName(), queue);
        // Started last because SendTaskQueueWorker.handle uses the batcher, which must already be
        // assigned once the worker begins consuming.
        worker.start(true);
    }

    public void addTask(AbstractSendTask task) {
        log.debug("Queue size={} Enqueueing task={}", queue.size(), task);
        queue.offer(task);
    }

    public void clearAllTasks() {
        // Only tasks still waiting in the queue are dropped; tasks the worker has already passed
        // to the batcher are not touched here.
        queue.clear();
    }

    @VisibleForTesting
    int getQueueSize() {
        return queue.size();
    }

    private class SendTaskQueueWorker extends BlockingQueueWorker<AbstractSendTask> {

        public SendTaskQueueWorker(String threadName, BlockingQueue<AbstractSendTask> queue) {
            super(threadName, queue);
        }

        @Override
        protected void handle(AbstractSendTask queueEntry) {
            log.debug("Adding to batcher {}", queueEntry);
            batcher.add(queueEntry);
        }
    }

    private class SendTaskBatchHandler implements TimedBatcher.BatchCallback<AbstractSendTask> {

        @Override
        public void onBatchReady(IBatch<AbstractSendTask> batch) {
            log.debug("Batch is ready. size={}", batch.size());
            List<AbstractSendTask> tasks = batch.getBatchItems();
            // aggregate removes each task from the list it is given while grouping by txId, and
            // throws IllegalStateException if one txId has two FileSendTasks; that exception is
            // not caught in this callback.
            FileDataDelivery fileDataDelivery = TransportBlockAggregator.aggregate(tasks);
            sender.convertAndSend(fileDataDelivery);
        }
    }
}
