package com.ixlatra.common.application.event;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Publishes the service's application events through a strategy, one at a time off the caller's thread. */
public class CpsAppEventPublisher {
    private static final Logger log = LoggerFactory.getLogger(CpsAppEventPublisher.class);

    public static final String SESSION_START = "sessionStart";

    public static final String CONTENT_VIEW = "contentView";

    private final IAppEventPublishStrategy strategy;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "AppEventPublisher");
        t.setDaemon(true);
        return t;
    });

    public CpsAppEventPublisher(IAppEventPublishStrategy strategy) {
        this.strategy = strategy;
    }

    /** A UI session started, after a login (login=true) or with a still valid token. */
    public void publishSessionStart(String interactionId, String locale, boolean login) {
        final Map<String, String> props = new LinkedHashMap<String, String>();
        props.put("interactionId", interactionId);
        props.put("locale", locale);
        props.put("login", String.valueOf(login));
        publish(SESSION_START, props);
    }

    /** The UI showed a view (a screen or page) by its name. */
    public void publishContentView(String view) {
        final Map<String, String> props = new LinkedHashMap<String, String>();
        props.put("view", view);
        publish(CONTENT_VIEW, props);
    }

    private void publish(final String name, final Map<String, String> props) {
        final long now = System.currentTimeMillis();
        try {
            executor.execute(() -> {
                try {
                    strategy.publish(name, now, props);
                } catch (Exception e) {
                    log.info("Unable to publish app event {}: {}", name, e.toString());
                }
            });
        } catch (RuntimeException e) {
            log.debug("Publisher stopped, dropped app event {}", name);
        }
    }

    public void stop() {
        executor.shutdownNow();
    }
}
