package com.renrilin.io;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;

/**
 * Records which code saved a file: the name at debug level, with the caller's stack at trace
 * level.
 */
public class WriteLogger {
    private static final Logger log = LoggerFactory.getLogger(WriteLogger.class);

    public static void log(String what) {
        if (log.isTraceEnabled()) {
            log.trace("WRITE " + what, new Throwable("write stack"));
        } else {
            log.debug("WRITE " + what);
        }
    }
}
