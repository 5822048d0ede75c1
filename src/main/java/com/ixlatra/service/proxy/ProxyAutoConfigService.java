/*
 * Fetches a proxy auto-config file from the configured URL into the local PAC file path, once when
 * start runs and then hourly on a background timer, but only when the proxy is switched on and a
 * URL is set. start and stop share the static timer and are synchronized on the class, so stop
 * cancels whatever start scheduled.
 */
package com.ixlatra.service.proxy;

import com.ixlatra.common.config.ServiceConfig;
import com.ixlatra.service.CpsFolders;
import com.ixlatra.service.ui.UIController;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.net.WGet;
import com.renrilin.os.CPNative;
import com.renrilin.utils.LangUtils;

import java.io.File;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps the local copy of the proxy auto-config (PAC) file that the network layer reads: when the proxy
 * is on and a PAC URL is set, the file is fetched at start and every hour after.
 */
public final class ProxyAutoConfigService {
    private static final Logger log = LoggerFactory.getLogger(ProxyAutoConfigService.class);
    /**
     * 60 × 60 × 1000 = 3,600,000 ms, used both as the delay before the first refresh and as the
     * period between refreshes.
     */
    private static final long REFRESH_MS = 60 * 60 * 1000L;
    private static Timer timer;

    private ProxyAutoConfigService() {
    }

    public static synchronized void start(ServiceConfig config, CPNative nativeHelper, UIController ui) throws Exception {
        final String url = config.servicePeer.remotePACFileUrl.getValue();
        if (!config.servicePeer.useProxy.getValue() || !LangUtils.hasValue(url)) {
            log.info("PAC not used. useProxy={}, url={}", config.servicePeer.useProxy.getValue(), url);
            return;
        }
        final File pac = new File(CpsFolders.getPACFile());
        // The first fetch is outside any try, so a bad URL or failed download makes start throw
        // and no timer is scheduled.
        WGet.download(new URL(url), pac);
        log.info("PAC file {} fetched from {}", pac, url);
        // A daemon timer thread, so the refresh does not by itself keep the JVM running.
        timer = new Timer("PAC", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A failed refresh is only logged, so no exception escapes the task and the timer
                // keeps firing.
                try {
                    WGet.download(new URL(url), pac);
                } catch (Exception e) {
                    log.warn("Unable to refresh PAC file from {}", url, e);
                }
            }
        }, REFRESH_MS, REFRESH_MS);
    }

    public static synchronized void stop() {
        // Null when start returned early or stop already ran; nulling it makes a second stop do
        // nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
