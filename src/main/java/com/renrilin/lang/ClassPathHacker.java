/*
 * Writes the JVM's class path to the log at the caller's level, as a header line and then one
 * indented line per entry.
 */
package com.renrilin.lang;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;

import java.io.File;

import org.apache.logging.log4j.Level;

/**
 * Logs the class path the JVM runs with.
 */
public final class ClassPathHacker {
    private static final Logger log = LoggerFactory.getLogger(ClassPathHacker.class);

    private ClassPathHacker() {
    }

    public static void logURLs(Level level) {
        log.log(level, "CLASSPATH:");
        // An unset or empty property still splits into one empty entry, so the header is then
        // followed by one blank indented line.
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            log.log(level, "  {}", entry);
        }
    }
}
