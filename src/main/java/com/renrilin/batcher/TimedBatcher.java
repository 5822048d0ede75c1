package com.renrilin.batcher;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Groups items into batches and dispatches each batch when it reaches maxBatchSize or intervalMS
 * after its first item, whichever comes first.
 */
public class TimedBatcher<T> {
    private final static Logger log = LoggerFactory.getLogger(TimedBatcher.class);

    // Batch currently collecting items
    private IBatch<T> batch;

    // Object for synchronizing the batch and dispatcher
    private final Object lock;

    private final int maxBatchSize;

    // Maximum amount of time we'll wait until dispatching the batch even if not
    // full
    private final long intervalMS;

    private final int batchInitSize;

    // Creates a fresh batch each time the current one is dispatched
    private final IBatchFactory<T> factory;

    /*
     * Hook for users who want to apply the batch. Called outside the synchronized block.
     */
    private final BatchCallback<T> callback;

    // Executor used to schedule the timer and run the callback
    private final ScheduledExecutorService callbackExecutor;

    // Pending timed dispatch of the current batch
    private ScheduledFuture<?> currentBatchFuture;

    /**
     * Dispatches whatever has gathered when the interval expires, even if the batch is not full.
     */
    private class BatchTimer implements Runnable {

        @Override
        public void run() {
            IBatch<T> completedBatch = null;
            synchronized (lock) {
                // This clears the interrupt flag. An interrupt here comes from cancel(true) in
                // add(), which has already dispatched the batch and may have set
                // currentBatchFuture to a newer timer, so nothing is touched.
                if (Thread.interrupted()) {
                    // No need to update under certain circumstances
                    return;
                }

                if (batch.size() > 0) {
                    // Only update if there's new stuff to report on
                    completedBatch = batch;
                    batch = factory.create(batchInitSize);
                }
                // The next add() schedules a fresh timer.
                currentBatchFuture = null;
            }
            if (completedBatch != null) {
                // Do the update; Keep outside of synchronized block or we'll
                // hold up submitters
                try {
                    callback.onBatchReady(completedBatch);
                } catch (Exception e) {
                    log.warn("Failed in BatchCallback", e);
                    throw e;
                }
            }
        }

    }

    public interface BatchCallback<T> {
        public void onBatchReady(IBatch<T> batch);
    }

    public TimedBatcher(int maxBatchSize, long intervalMS, ScheduledExecutorService callbackExecutor, BatchCallback<T> callback) {
        this(maxBatchSize, intervalMS, new ListBatchFactory<T>(), callbackExecutor, callback);
    }

    public TimedBatcher(int maxBatchSize, long intervalMS, IBatchFactory<T> factory, ScheduledExecutorService callbackExecutor, BatchCallback<T> callback) {
        lock = new Object();
        if (callback == null) {
            throw new IllegalArgumentException("Must provide a callback");
        }

        this.factory = factory;
        currentBatchFuture = null;
        this.maxBatchSize = maxBatchSize;
        // Batches start at half the maximum capacity. For example, maxBatchSize 100 gives an
        // initial size of 50.
        batchInitSize = (this.maxBatchSize / 2);
        this.intervalMS = intervalMS;
        batch = factory.create(batchInitSize);
        this.callback = callback;
        this.callbackExecutor = callbackExecutor;
    }

    public void add(final T item) {
        synchronized (lock) {
            // Start a timer for this batch if none is pending
            if (currentBatchFuture == null) {
                // Only the first item after a dispatch starts the clock, so no item waits much
                // longer than intervalMS.
                currentBatchFuture = callbackExecutor.schedule(new BatchTimer(), intervalMS, TimeUnit.MILLISECONDS);

            }
            batch.addItem(item);
            if (batch.size() >= maxBatchSize) {
                // shorten timer and run update call back now;
                log.debug("Batch is full, forcing completion of batch (canceling dispatcher with remaing delay of {} ms)", currentBatchFuture.getDelay(TimeUnit.MILLISECONDS));
                // cancel(true) also interrupts a timer that is already running and waiting on
                // lock. BatchTimer checks for that and returns.
                currentBatchFuture.cancel(true);
                currentBatchFuture = null;
                final IBatch<T> completedBatch = batch;
                // Swapping in a new batch under the lock means each item reaches exactly one
                // callback.
                batch = factory.create(batchInitSize);
                callbackExecutor.execute(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // Do the update; Keep outside of synchronized block
                            // or we'll hold up submitters
                            callback.onBatchReady(completedBatch);
                        } catch (Exception e) {
                            log.warn("Failed in BatchCallback", e);
                            throw e;
                        }

                    }
                });

            }
        }
    }

}
