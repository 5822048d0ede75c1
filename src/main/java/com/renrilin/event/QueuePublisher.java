package com.renrilin.event;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * A {@link Publisher} that delivers events in order on its own daemon thread, so send() never waits for listeners.
 * After close() events are dropped.
 */
public class QueuePublisher extends Publisher {
    private static final Logger log = LoggerFactory.getLogger(QueuePublisher.class);

    private final ExecutorService executor;

    public QueuePublisher(final String name) {
        executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "Publisher-" + name);
            t.setDaemon(true);
            return t;
        });
    }

    @Override
    public void send(final IEvent event) {
        try {
            executor.execute(() -> QueuePublisher.super.send(event));
        } catch (RejectedExecutionException e) {
            log.debug("Publisher closed, dropping event {}", event);
        }
    }

    public void close() {
        executor.shutdown();
    }
}
