package com.renrilin.messaging.network.sabre.buffer;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * When every dispatch thread is busy and the master queue is full, the batch runs on the thread that read
 * it, which also holds back reading; after shutdown the batch is dropped.
 */
class MessageDispatchRejectionHandler implements RejectedExecutionHandler {

    private static final Logger log = LoggerFactory.getLogger(MessageDispatchRejectionHandler.class);

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        if (executor.isShutdown()) {
            log.warn("Dispatch executor is shut down, dropping {}", r);
            return;
        }
        log.info("Dispatch queue full, handling batch on the calling thread. {}", r);
        r.run();
    }
}
