package com.renrilin.service.settings;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Publishes the plan settings set here on the scheduled executor, and tries again after the retry
 * delay until the authority has accepted them all. It publishes only while this client is
 * authorized.
 */
public class SettingsUpdater {
    private static final Logger log = LoggerFactory.getLogger(SettingsUpdater.class);

    /**
     * Whether this client is authorized now (the service model).
     */
    public interface IAuthorizationState {
        boolean isAuthorized();
    }

    private final SettingsStorageModel storage;
    private final AuthoritySettingsProxy proxy;
    private final IAuthorizationState authorizationState;
    private final ScheduledExecutorService executor;
    private final long retryDelayMillis;
    private ScheduledFuture<?> scheduled;
    private boolean stopped;

    public SettingsUpdater(SettingsStorageModel storage, AuthoritySettingsProxy proxy, IAuthorizationState authorizationState,
            ScheduledExecutorService executor, long retryDelayMillis) {
        this.storage = storage;
        this.proxy = proxy;
        this.authorizationState = authorizationState;
        this.executor = executor;
        this.retryDelayMillis = retryDelayMillis;
    }

    /**
     * Publishes soon, unless a publish is already waiting to run.
     */
    public synchronized void publish() {
        schedule(0);
    }

    public synchronized void stop() {
        stopped = true;
        if (scheduled != null) {
            scheduled.cancel(false);
            scheduled = null;
        }
    }

    private void schedule(long delayMillis) {
        if (stopped || (scheduled != null && !scheduled.isDone())) {
            return;
        }
        scheduled = executor.schedule(new Runnable() {
            @Override
            public void run() {
                publishNow();
            }
        }, delayMillis, TimeUnit.MILLISECONDS);
    }

    private void publishNow() {
        boolean published = false;
        try {
            published = authorizationState.isAuthorized() && proxy.publishUnpublishedSettings();
        } catch (Exception e) {
            log.warn("Unable to publish settings", e);
        }
        synchronized (this) {
            scheduled = null;
            // Settings set while this publish ran are published next, at once after a success.
            if (!storage.getUnpublishedPlanSettings().isEmpty()) {
                log.debug("Publishing settings again, published={}, retryDelay={}ms", published, retryDelayMillis);
                schedule(published ? 0 : retryDelayMillis);
            }
        }
    }
}
