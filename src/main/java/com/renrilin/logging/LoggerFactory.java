package com.renrilin.logging;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.spi.ExtendedLogger;

/**
 * Hands out {@link Logger}s over log4j 2, named by class or by name, with an optional prefix on every message.
 */
public class LoggerFactory {
    private static final CustomLogger CUSTOM = new CustomLogger();

    private LoggerFactory() {
    }

    public static Logger getLogger(Class<?> clz) {
        return getLogger(clz, null);
    }

    public static Logger getLogger(Class<?> clz, String prefix) {
        return new Logger((ExtendedLogger) LogManager.getLogger(clz), prefix);
    }

    public static Logger getLogger(String name) {
        return new Logger((ExtendedLogger) LogManager.getLogger(name), null);
    }

    public static CustomLogger getCustomLogger() {
        return CUSTOM;
    }

    /** Loggers for parts of the peer layer, named under "peer." so they can be turned up on their own. */
    public static class CustomLogger {
        public Logger getPeerLogger(String name) {
            return new Logger((ExtendedLogger) LogManager.getLogger("peer." + name), name + ":: ");
        }
    }
}
