package com.renrilin.util;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.google.common.eventbus.AsyncEventBus;

import java.util.concurrent.Executor;

/**
 * An asynchronous Guava event bus that logs exceptions of subscribers, and where unregistering an object that is
 * not registered does nothing.
 */
public class SafeAsyncEventBus extends AsyncEventBus {
    private static final Logger log = LoggerFactory.getLogger(SafeAsyncEventBus.class);

    public SafeAsyncEventBus(Executor executor) {
        super(executor, (e, ctx) -> log.warn("Exception in event subscriber {}.{} for event {}", ctx.getSubscriber(),
                ctx.getSubscriberMethod().getName(), ctx.getEvent(), e));
    }

    @Override
    public void unregister(Object object) {
        try {
            super.unregister(object);
        } catch (IllegalArgumentException e) {
            log.debug("Not registered on the event bus: {}", object);
        }
    }
}
