/*
 * Runs client commands either on the caller's thread or on a bounded daemon thread pool. Every run
 * passes a feature-toggle check and an authorization check, has its fields injected through
 * ClientServiceManager from whichever injector is current, and then executes. Authorization is an
 * atomic flag set by the handleAuthorized and handleDeauthorized callbacks, the kind
 * ClientServiceManager sends to running universal services. Pool settings come from restart-only
 * properties read once in the constructor.
 */
package com.ixlatra.service;

import com.renrilin.core.CommandException;
import com.renrilin.featuretoggle.FeatureToggleDisabledException;
import com.renrilin.featuretoggle.FeatureToggles;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.runtime.UnableToExecuteException;
import com.renrilin.service.ApiClientCmd;
import com.renrilin.service.BaseClientCmd;
import com.renrilin.service.ClientCmd;
import com.renrilin.service.IApiClientRuntime;
import com.renrilin.service.IClientRuntimeService;
import com.renrilin.service.NoAuthRequired;
import com.renrilin.service.NotAuthorizedException;
import com.renrilin.utils.properties.IntProperty;
import com.renrilin.utils.properties.Property;
import com.renrilin.utils.properties.PropertyContainer;
import com.renrilin.utils.properties.PropertyDescription;
import com.renrilin.utils.properties.TimeProperty;
import com.google.common.base.Stopwatch;
import com.google.common.util.concurrent.AbstractService;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.google.inject.Singleton;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@Singleton
public class GuiceClientRuntime extends AbstractService implements IClientRuntimeService, IApiClientRuntime {

    private static final Logger log = LoggerFactory.getLogger(GuiceClientRuntime.class, "CMD:: ");

    /**
     * Since this class is available before any authorization occurs, we
     * provide this flag to track the current authorization status for contexts
     * where an authorized service is not yet available.
     */
    private final AtomicBoolean authorized = new AtomicBoolean();

    private final ClientServiceManager clientServiceManager;
    /**
     * Built once in the constructor and shut down in doStop; it is never restarted.
     */
    private final ThreadPoolExecutor executor;

    @PropertyContainer
    public static final class Properties {
        private Properties() {}

        @Property(name = "clientRuntime-initThreadCount", defaultValue = "1", requiresRestart = true)
        @PropertyDescription("Initial number of threads for the client runtime executor")
        public static final IntProperty INIT_THREAD_COUNT = IntProperty.create();

        @Property(name = "clientRuntime-maxThreadCount", defaultValue = "4", requiresRestart = true)
        @PropertyDescription("Maximum number of threads for the client runtime executor")
        public static final IntProperty MAX_THREAD_COUNT = IntProperty.create();

        @Property(name = "clientRuntime-keepAlive", defaultValue = "5", requiresRestart = true)
        @PropertyDescription("How long to keep idle threads alive for the client runtime executor")
        public static final TimeProperty KEEP_ALIVE_SECONDS = TimeProperty.create(TimeUnit.SECONDS);

        @Property(name = "clientRuntime-queueSize", defaultValue = "2048", requiresRestart = true)
        @PropertyDescription("Size of queue used by the client runtime executor")
        public static final IntProperty QUEUE_SIZE = IntProperty.create();
    }

    public GuiceClientRuntime(final ClientServiceManager clientServiceManager) {
        this.clientServiceManager = clientServiceManager;

        // Read only here, which is why every property is marked requiresRestart.
        final int init = Properties.INIT_THREAD_COUNT.getValue();
        final int max = Properties.MAX_THREAD_COUNT.getValue();
        final TimeUnit keepAliveUnits = TimeUnit.SECONDS;
        final long keepAlive = Properties.KEEP_ALIVE_SECONDS.getValue(keepAliveUnits);
        final int queueSize = Properties.QUEUE_SIZE.getValue();

        // ThreadPoolExecutor adds threads beyond the core count only when this queue is full. With
        // defaults 1, 4 and 2048, one thread serves commands until 2048 are waiting, then up to
        // four threads run, and further submissions are rejected.
        final BlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>(queueSize);

        final ThreadFactoryBuilder builder = new ThreadFactoryBuilder();
        // Guava's counter starts at zero, so threads are named "CMD 0", "CMD 1" and so on; as
        // daemons they do not keep the JVM alive.
        builder.setNameFormat("CMD %1$d");
        builder.setDaemon(true);

        // AbortPolicy throws RejectedExecutionException on overflow or after shutdown, which
        // _runAsync turns into UnableToExecuteException.
        final ThreadPoolExecutor.AbortPolicy abortPolicy = new ThreadPoolExecutor.AbortPolicy();
        executor = new ThreadPoolExecutor(init, max, keepAlive, keepAliveUnits, queue, builder.build(), abortPolicy);

        log.info("CREATED client runtime -- initialThreadCount={}, maxThreadCount={}, keepAlive={}s, queueSize={}", init, max, keepAlive, queueSize);
    }

    @Override
    protected void doStart() {
        final Stopwatch sw = Stopwatch.createStarted();

        log.debug("Starting client runtime.");
        // Core threads are created up front, so the first queued command does not wait for thread
        // creation.
        executor.prestartAllCoreThreads();

        log.info("STARTED client runtime in {}.", sw);
        notifyStarted();
    }

    @Override
    protected void doStop() {
        // shutdown lets queued commands finish but refuses new ones, so later runAsync calls fail
        // with UnableToExecuteException.
        if (executor != null) {
            log.debug("Stopping client runtime.");
            final Stopwatch sw = Stopwatch.createStarted();

            // Don't wait (blocking) for the executor to shut down.
            executor.shutdown();

            log.info("STOPPED client runtime in {}.", sw);
        }
        notifyStopped();
    }

    /**
     * Both command kinds share the same private paths, so checks and injection are identical for
     * each.
     */
    @Override
    public <T> T run(final ApiClientCmd<T> command) throws CommandException {
        return _run(command);
    }

    @Override
    public <T> Future<T> runAsync(final ApiClientCmd<T> command) throws CommandException {
        return _runAsync(command);
    }

    @Override
    public <T> T run(final ClientCmd<T> command) throws CommandException {
        return _run(command);
    }

    @Override
    public <T> Future<T> runAsync(final ClientCmd<T> command) throws CommandException {
        return _runAsync(command);
    }

    public void injectMembers(final Object instance) {
        // This fails with IllegalStateException while unauthorized and before universal services
        // are healthy, because of how ClientServiceManager picks its injector.
        clientServiceManager.injectMembers(instance);
    }

    /**
     * Checks run before injection, so a disabled or unauthorized command is never injected or
     * executed. The injector is chosen at call time, so an authorized command receives authorized
     * bindings.
     */
    private <T> T _run(final BaseClientCmd<T> command) throws CommandException {
        final Stopwatch sw = Stopwatch.createStarted();
        log.trace("{}:: STARTED - {}", command.getClass().getSimpleName(), command.getClass().getPackage());
        try {
            checkFeatureEnabled(command);
            checkAuthorized(command);
            clientServiceManager.injectMembers(command);
            return command.exec();
        } finally {
            log.trace("{}:: FINISHED in {} - {}", command.getClass().getSimpleName(), sw, command.getClass().getPackage());
        }
    }

    private <T> Future<T> _runAsync(final BaseClientCmd<T> command) throws CommandException {
        final GuiceClientRuntime self = this;

        log.trace("{}:: QUEUING - {}", command.getClass().getSimpleName(), command.getClass().getPackage());
        // Authorization is checked when queuing and again in _run on the pool thread, so a
        // deauthorization in between makes the Future fail with NotAuthorizedException wrapped in
        // ExecutionException. The feature toggle is checked only at run time.
        checkAuthorized(command);
        try {
            return executor.submit(new Callable<T>() {
                @Override
                public T call() throws Exception {
                    return self._run(command);
                }
            });
        } catch (RejectedExecutionException ree) {
            throw new UnableToExecuteException("Exception trying to execute command " + command.getClass().getName(), ree);
        }
    }

    @Override
    public void handleAuthorized(final boolean startUp) {
        // Only the flag changes here; commands already queued are checked again when they run.
        authorized.set(true);
    }

    @Override
    public void handleDeauthorized(final boolean shutdown) {
        authorized.set(false);
    }

    private void checkFeatureEnabled(final BaseClientCmd command) throws FeatureToggleDisabledException {
        if (FeatureToggles.isAssociatedFeatureDisabled(command.getClass(), "Failing command")) {
            throw new FeatureToggleDisabledException(command.getClass());
        }
    }

    private void checkAuthorized(final BaseClientCmd command) throws NotAuthorizedException {
        final NoAuthRequired annotation = command.getClass().getAnnotation(NoAuthRequired.class);
        // A NoAuthRequired annotation on the command class exempts it; any other command is
        // refused while the flag is false.
        if (annotation == null && !authorized.get()) {
            throw new NotAuthorizedException(command);
        }
    }

}
