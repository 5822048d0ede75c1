/*
 * Declares the service's tunable settings as static typed property fields, grouped in nested
 * containers for the event bus, the service executors, settings publishing and the local HTTP
 * server. Each field takes its system property name, default and description from its annotations,
 * and the properties library reads them. The ones flagged requiresRestart are marked as needing a
 * restart to take effect.
 */
package com.ixlatra.service;

import com.renrilin.utils.properties.BooleanProperty;
import com.renrilin.utils.properties.IntProperty;
import com.renrilin.utils.properties.Property;
import com.renrilin.utils.properties.PropertyContainer;
import com.renrilin.utils.properties.PropertyDescription;
import com.renrilin.utils.properties.TimeProperty;

import java.util.concurrent.TimeUnit;

/**
 * The service's tunable system properties.
 */
public final class CpsProperty {
    private CpsProperty() {
    }

    /**
     * The event bus executor's core and maximum threads, keep-alive and queue size; the defaults
     * are 2, 8, 60 seconds and 1024.
     */
    @PropertyContainer
    public static final class EventBus {
        @Property(name = "c42.eventBus.initThreadCount", defaultValue = "2", requiresRestart = true)
        @PropertyDescription("Core threads of the event bus executor")
        public static final IntProperty INIT_THREAD_COUNT = IntProperty.create();

        @Property(name = "c42.eventBus.maxThreadCount", defaultValue = "8", requiresRestart = true)
        @PropertyDescription("Maximum threads of the event bus executor")
        public static final IntProperty MAX_THREAD_COUNT = IntProperty.create();

        /**
         * The default 60 is read in seconds, the TimeUnit given to create.
         */
        @Property(name = "c42.eventBus.keepAlive", defaultValue = "60", requiresRestart = true)
        @PropertyDescription("Idle time before an extra event bus thread ends")
        public static final TimeProperty KEEP_ALIVE_SECONDS = TimeProperty.create(TimeUnit.SECONDS);

        /**
         * A queue of 1024 entries by default; it is fixed at start, like the thread counts above.
         */
        @Property(name = "c42.eventBus.queueSize", defaultValue = "1024", requiresRestart = true)
        @PropertyDescription("Size of the event bus queue")
        public static final IntProperty QUEUE_SIZE = IntProperty.create();
    }

    /**
     * The two executors the service schedules and receives messages on.
     */
    @PropertyContainer
    public static final class ServiceExecutors {
        /**
         * Only a thread count is given for the scheduled executor; it has no maximum or keep-alive
         * here.
         */
        @Property(name = "c42.scheduledExecutor.initThreadCount", defaultValue = "2", requiresRestart = true)
        @PropertyDescription("Threads of the scheduled executor")
        public static final IntProperty SCHEDULED_INIT_THREAD_COUNT = IntProperty.create();

        @Property(name = "c42.msgReceiptExecutor.initThreadCount", defaultValue = "2", requiresRestart = true)
        @PropertyDescription("Core threads of the message receipt executor")
        public static final IntProperty MSG_INIT_THREAD_COUNT = IntProperty.create();

        @Property(name = "c42.msgReceiptExecutor.maxThreadCount", defaultValue = "8", requiresRestart = true)
        @PropertyDescription("Maximum threads of the message receipt executor")
        public static final IntProperty MSG_MAX_THREAD_COUNT = IntProperty.create();

        /**
         * The default 60 is in seconds, matching the event bus keep-alive.
         */
        @Property(name = "c42.msgReceiptExecutor.keepAlive", defaultValue = "60", requiresRestart = true)
        @PropertyDescription("Idle time before an extra message receipt thread ends")
        public static final TimeProperty MSG_KEEP_ALIVE_SECONDS = TimeProperty.create(TimeUnit.SECONDS);
    }

    /**
     * Settings publishing; this container's property has no restart flag.
     */
    @PropertyContainer
    public static final class Settings {
        /**
         * This one is in milliseconds, so the default 60000 is one minute between a failed publish
         * and its retry.
         */
        @Property(name = "c42.settings.publishRetryDelay", defaultValue = "60000")
        @PropertyDescription("Delay before a failed settings publish is retried")
        public static final TimeProperty PUBLISH_RETRY_WORKER_DELAY_MILLIS = TimeProperty.create(TimeUnit.MILLISECONDS);
    }

    /**
     * The local HTTP server.
     */
    @PropertyContainer
    public static final class HttpServer {
        /**
         * The thread cap defaults to 20.
         */
        @Property(name = "c42.httpServer.maxThreads", defaultValue = "20", requiresRestart = true)
        @PropertyDescription("Maximum threads of the local HTTP server")
        public static final IntProperty SERVER_MAX_THREADS = IntProperty.create();

        /**
         * The field named DISABLED holds the authDisabled property. Its default of false keeps the
         * token required.
         */
        @Property(name = "c42.httpServer.authDisabled", defaultValue = "false")
        @PropertyDescription("Serve the local HTTP API without a token")
        public static final BooleanProperty DISABLED = BooleanProperty.create();
    }
}
