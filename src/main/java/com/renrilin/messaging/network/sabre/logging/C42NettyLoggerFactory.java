/*
 * Adapts Netty's internal logging to the service's Logger. newInstance gives each requested name a
 * NettyLogger wrapping the service logger of the same name. Every level check and log call is
 * passed straight through with the same message, format and arguments.
 */
package com.renrilin.messaging.network.sabre.logging;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;

import io.netty.util.internal.logging.AbstractInternalLogger;
import io.netty.util.internal.logging.InternalLogger;
import io.netty.util.internal.logging.InternalLoggerFactory;

/**
 * Sends Netty's own logging to the service's loggers.
 */
public class C42NettyLoggerFactory extends InternalLoggerFactory {

    @Override
    protected InternalLogger newInstance(String name) {
        // Both loggers share the name, so Netty's messages appear under the logger name Netty
        // asked for.
        return new NettyLogger(name, LoggerFactory.getLogger(name));
    }

    private static final class NettyLogger extends AbstractInternalLogger {
        private static final long serialVersionUID = 1L;

        /**
         * transient keeps the wrapped logger out of the serialized form of this logger.
         */
        private final transient Logger log;

        NettyLogger(String name, Logger log) {
            // The superclass keeps the name, which Netty reads back through name().
            super(name);
            this.log = log;
        }

        /**
         * Each level check answers from the wrapped logger, so enabling or disabling a level in
         * the service's logging configuration also governs Netty's output.
         */
        @Override public boolean isTraceEnabled() { return log.isTraceEnabled(); }
        @Override public void trace(String msg) { log.trace(msg); }
        @Override public void trace(String format, Object arg) { log.trace(format, arg); }
        @Override public void trace(String format, Object a, Object b) { log.trace(format, a, b); }
        @Override public void trace(String format, Object... args) { log.trace(format, args); }
        @Override public void trace(String msg, Throwable t) { log.trace(msg, t); }

        @Override public boolean isDebugEnabled() { return log.isDebugEnabled(); }
        @Override public void debug(String msg) { log.debug(msg); }
        @Override public void debug(String format, Object arg) { log.debug(format, arg); }
        @Override public void debug(String format, Object a, Object b) { log.debug(format, a, b); }
        @Override public void debug(String format, Object... args) { log.debug(format, args); }
        @Override public void debug(String msg, Throwable t) { log.debug(msg, t); }

        @Override public boolean isInfoEnabled() { return log.isInfoEnabled(); }
        @Override public void info(String msg) { log.info(msg); }
        @Override public void info(String format, Object arg) { log.info(format, arg); }
        @Override public void info(String format, Object a, Object b) { log.info(format, a, b); }
        @Override public void info(String format, Object... args) { log.info(format, args); }
        @Override public void info(String msg, Throwable t) { log.info(msg, t); }

        /**
         * WARN and ERROR are checked through isEnabled with Log4j's Level constants rather than
         * dedicated methods, so their answers still come from the same wrapped logger.
         */
        @Override public boolean isWarnEnabled() { return log.isEnabled(org.apache.logging.log4j.Level.WARN); }
        @Override public void warn(String msg) { log.warn(msg); }
        @Override public void warn(String format, Object arg) { log.warn(format, arg); }
        @Override public void warn(String format, Object a, Object b) { log.warn(format, a, b); }
        @Override public void warn(String format, Object... args) { log.warn(format, args); }
        @Override public void warn(String msg, Throwable t) { log.warn(msg, t); }

        @Override public boolean isErrorEnabled() { return log.isEnabled(org.apache.logging.log4j.Level.ERROR); }
        @Override public void error(String msg) { log.error(msg); }
        @Override public void error(String format, Object arg) { log.error(format, arg); }
        @Override public void error(String format, Object a, Object b) { log.error(format, a, b); }
        @Override public void error(String format, Object... args) { log.error(format, args); }
        @Override public void error(String msg, Throwable t) { log.error(msg, t); }
    }
}
