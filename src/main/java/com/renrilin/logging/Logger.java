package com.renrilin.logging;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.spi.ExtendedLogger;

/**
 * The logger the code calls: "{}" placeholders are filled from the arguments in order, and a trailing Throwable
 * that no placeholder takes is logged as the cause (with its stack). Every message gets the logger's prefix.
 * Backed by log4j 2.
 */
public class Logger {
    private static final String FQCN = Logger.class.getName();

    private final ExtendedLogger logger;
    private final String prefix;

    Logger(ExtendedLogger logger, String prefix) {
        this.logger = logger;
        this.prefix = prefix == null ? "" : prefix;
    }

    public String getName() {
        return logger.getName();
    }

    public boolean isEnabled(Level level) {
        return logger.isEnabled(level);
    }

    public boolean isTraceEnabled() {
        return logger.isTraceEnabled();
    }

    public boolean isDebugEnabled() {
        return logger.isDebugEnabled();
    }

    public boolean isInfoEnabled() {
        return logger.isInfoEnabled();
    }

    public void log(Level level, String msg, Object... args) {
        if (logger.isEnabled(level)) {
            if (args.length == 0) {
                // no arguments: the message is plain text, "{}" in it is not a placeholder
                logger.logIfEnabled(FQCN, level, null, prefix + msg);
            } else {
                logger.logIfEnabled(FQCN, level, null, prefix + msg, args);
            }
        }
    }

    public void trace(String msg, Object... args) {
        log(Level.TRACE, msg, args);
    }

    public void debug(String msg, Object... args) {
        log(Level.DEBUG, msg, args);
    }

    public void info(String msg, Object... args) {
        log(Level.INFO, msg, args);
    }

    public void warn(String msg, Object... args) {
        log(Level.WARN, msg, args);
    }

    public void warn(Throwable t) {
        log(Level.WARN, String.valueOf(t), t);
    }

    public void error(String msg, Object... args) {
        log(Level.ERROR, msg, args);
    }

    public void infoWithDebugStack(String msg, Throwable t, Object... args) {
        logWithDebugStack(Level.INFO, msg, t, args);
    }

    public void warnWithDebugStack(String msg, Throwable t, Object... args) {
        logWithDebugStack(Level.WARN, msg, t, args);
    }

    /**
     * Logs at the given level with the cause's text; the cause's stack goes along only when debug is on.
     */
    private void logWithDebugStack(Level level, String msg, Throwable t, Object... args) {
        if (!logger.isEnabled(level)) {
            return;
        }
        if (logger.isDebugEnabled()) {
            Object[] all = java.util.Arrays.copyOf(args, args.length + 1);
            all[args.length] = t;
            log(level, msg, all);
        } else {
            log(level, msg + ", cause=" + t, args);
        }
    }
}
