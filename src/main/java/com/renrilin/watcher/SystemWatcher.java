package com.renrilin.watcher;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs the registered system checks on one background thread, each after its own delay, until
 * the check returns false, is removed, or the watcher stops. A check that throws is logged and
 * kept.
 */
public class SystemWatcher {
    private static final Logger log = LoggerFactory.getLogger(SystemWatcher.class);

    private static final Map<ISystemCheck, ScheduledFuture<?>> checks = new ConcurrentHashMap<>();
    private static ScheduledExecutorService executor;

    public static synchronized void addSystemCheck(ISystemCheck check) {
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "SystemWatcher");
                t.setDaemon(true);
                return t;
            });
        }
        schedule(check);
    }

    public static synchronized void removeSystemCheck(ISystemCheck check) {
        ScheduledFuture<?> f = checks.remove(check);
        if (f != null) {
            f.cancel(false);
        }
    }

    /** Stops every check; a later add starts the watcher again. */
    public static synchronized void stop() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        checks.clear();
    }

    private static void schedule(ISystemCheck check) {
        checks.put(check, executor.schedule(() -> run(check), check.getDelay(), TimeUnit.MILLISECONDS));
    }

    private static void run(ISystemCheck check) {
        boolean again = true;
        try {
            again = check.performCheck();
        } catch (Throwable t) {
            log.warn("System check failed: " + check, t);
        }
        synchronized (SystemWatcher.class) {
            if (!checks.containsKey(check) || executor == null) {
                return;
            }
            if (again) {
                schedule(check);
            } else {
                checks.remove(check);
            }
        }
    }
}
