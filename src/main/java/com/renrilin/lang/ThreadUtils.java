package com.renrilin.lang;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;

import java.util.Map;

/**
 * Pauses that need no InterruptedException handling, and thread dumps.
 */
public final class ThreadUtils {
    private static final Logger log = LoggerFactory.getLogger(ThreadUtils.class);

    private ThreadUtils() {
    }

    /** Sleeps; an interrupt ends the sleep early and stays set on the thread. */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** A short pause in a polling loop; same as {@link #sleep(long)}. */
    public static void delay(long millis) {
        sleep(millis);
    }

    /** The stacks of all live threads, each with its name and state; with all=false only the thread headers. */
    public static String dumpThreads(boolean all) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            Thread t = e.getKey();
            sb.append('"').append(t.getName()).append("\" ").append(t.isDaemon() ? "daemon " : "")
                    .append(t.getState()).append('\n');
            if (all) {
                for (StackTraceElement el : e.getValue()) {
                    sb.append("\tat ").append(el).append('\n');
                }
            }
        }
        return sb.toString();
    }

    public static void logThreadsAndStackTraces() {
        log.info("THREADS:\n{}", dumpThreads(true));
    }
}
