/*
 * Builds a short plain-text summary of the service's state and writes it to app.log in the log
 * folder. The summary holds the time, version, base name, OS and Java, plus the guid, org type and
 * authorization when those parts of the service exist. write(false) merges requests through a
 * static pending flag: the first request schedules one write five seconds later, and further
 * requests are dropped until that write starts. An immediate request, or a service without a
 * scheduled executor, writes on the calling thread.
 */
package com.ixlatra.service;

import com.ixlatra.common.CPVersion;
import com.renrilin.io.FileUtility;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.utils.SystemProperties;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Writes log/app.log, a summary of the service's state for support. A write that is not immediate is done
 * a few seconds later, once for any number of requests in between.
 */
public class CPServiceAppLogWriter {
    private static final Logger log = LoggerFactory.getLogger(CPServiceAppLogWriter.class);
    /**
     * Static, so it is shared by every writer instance. It is true from the moment a delayed write
     * is scheduled until that write starts; for example, requests at 0, 1 and 2 seconds give one
     * write at 5.
     */
    private static final AtomicBoolean pending = new AtomicBoolean();

    private final CPService app;

    public CPServiceAppLogWriter(CPService app) {
        this.app = app;
    }

    public void write() {
        write(false);
    }

    public void write(boolean immediate) {
        if (immediate || app.getScheduledExecutorService() == null) {
            writeNow();
        } else if (pending.compareAndSet(false, true)) {
            app.getScheduledExecutorService().schedule(() -> {
                // Cleared before writing, so a request that arrives during the write schedules a
                // new one instead of being lost.
                pending.set(false);
                writeNow();
            }, 5, TimeUnit.SECONDS);
        }
    }

    private void writeNow() {
        final StringBuilder sb = new StringBuilder();
        sb.append("CPService app.log ").append(new Date()).append('\n');
        sb.append("version=").append(CPVersion.asString()).append('\n');
        sb.append("appBaseName=").append(CPService.getAppBaseName()).append('\n');
        sb.append("os=").append(SystemProperties.getOsName()).append(' ').append(System.getProperty("os.version"))
                .append(' ').append(System.getProperty("os.arch")).append('\n');
        sb.append("java=").append(System.getProperty("java.version")).append('\n');
        if (app.getIdentityInfo() != null) {
            sb.append("guid=").append(app.getIdentityInfo().getGuid()).append('\n');
        }
        if (app.getConfig() != null) {
            sb.append("orgType=").append(app.getConfig().orgType.getValue()).append('\n');
        }
        if (app.getModel() != null) {
            sb.append("authorized=").append(app.getModel().isAuthorized()).append('\n');
        }
        final String file = CpsFolders.getLogFolder() + "/app.log";
        try {
            FileUtility.writeBytes(file, sb.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            // A failed file write is only logged and is not passed on to the caller.
            log.warn("Unable to write {}", file, e);
        }
    }
}
