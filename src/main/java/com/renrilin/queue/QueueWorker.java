package com.renrilin.queue;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;

/**
 * A daemon thread that takes the items of a {@link Queue} one at a time and handles them, until the queue is
 * closed.
 */
@SuppressWarnings("deprecation")
public abstract class QueueWorker<T> extends Thread {
    private static final Logger log = LoggerFactory.getLogger(QueueWorker.class);

    private final Queue<T> queue;

    public QueueWorker(String name, Queue<T> queue) {
        super(name);
        this.queue = queue;
        setDaemon(true);
    }

    protected abstract void handle(T item);

    @Override
    public void run() {
        while (!queue.isClosed()) {
            T item = queue.removeFirst();
            if (item == null) {
                continue;
            }
            try {
                handle(item);
            } catch (RuntimeException e) {
                log.warn("Worker {} failed to handle {}", getName(), item, e);
            }
        }
    }
}
