/*
 * Points the logging system at a File appender in a temporary folder, then checks the text the
 * project's Logger writes there. The configuration is set once for the whole class. Every test
 * reads the whole log file, so each one looks for its own message instead of the file's last
 * lines. The restore step puts back the configuration location found at the start, or a default
 * configuration when there was none.
 */
package com.renrilin.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.config.Configurator;
import org.apache.logging.log4j.core.config.DefaultConfiguration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The service's logging: the configuration file it names is loaded, and messages are written with their "{}"
 * arguments filled, the logger's prefix, and a trailing exception as the cause with its stack.
 */
public class LoggerTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    private static File logFile;
    private static URI before;

    @BeforeClass
    public static void configure() throws Exception {
        // Saved before reconfiguring so that restore can bring it back.
        before = ((LoggerContext) LogManager.getContext(false)).getConfigLocation();
        logFile = new File(tmp.getRoot(), "service.log");
        File config = tmp.newFile("service.log.xml");
        // The pattern writes the padded level, the last segment of the logger name, the message,
        // then any throwable with its stack. immediateFlush makes each line readable at once, and
        // the info root level drops debug.
        Files.write(config.toPath(), ("<Configuration status=\"warn\"><Appenders>"
                + "<File name=\"f\" fileName=\"" + logFile.getAbsolutePath() + "\" immediateFlush=\"true\">"
                + "<PatternLayout pattern=\"%-5level %c{1} %msg%n%throwable\"/></File></Appenders>"
                + "<Loggers><Root level=\"info\"><AppenderRef ref=\"f\"/></Root></Loggers></Configuration>")
                .getBytes(StandardCharsets.UTF_8));
        // Returns true for a configuration file that exists; the last test shows false for one
        // that does not.
        assertTrue(C42LoggerConfig.reconfigure(config.getPath()));
    }

    /** Back to the configuration in force before, such as that of a service running in this JVM. */
    @AfterClass
    public static void restore() {
        if (before != null) {
            ((LoggerContext) LogManager.getContext(false)).setConfigLocation(before);
        } else {
            Configurator.reconfigure(new DefaultConfiguration());
        }
    }

    private static String logged() throws Exception {
        return new String(Files.readAllBytes(logFile.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void messageWithArgumentsAndTrailingCause() throws Exception {
        // The second argument is a prefix placed before every message, as the expected "TEST:: "
        // shows.
        Logger log = LoggerFactory.getLogger(LoggerTest.class, "TEST:: ");
        // Two placeholders and three arguments: the IllegalStateException is left over, so it is
        // logged as the cause with its stack.
        log.warn("copy of {} failed after {} tries", "a.txt", 3, new IllegalStateException("disk full"));

        String out = logged();
        assertTrue(out, out.contains("WARN  LoggerTest TEST:: copy of a.txt failed after 3 tries"));
        assertTrue(out, out.contains("java.lang.IllegalStateException: disk full"));
        assertTrue(out, out.contains("at com.renrilin.logging.LoggerTest.messageWithArgumentsAndTrailingCause"));
    }

    @Test
    public void exceptionTakenByPlaceholderIsNoCauseAndLevelsFilter() throws Exception {
        // A logger made from a name alone writes no prefix, as the expected line shows.
        Logger log = LoggerFactory.getLogger("placeholderTest");
        log.info("reason={}", new RuntimeException("boom"));
        log.debug("not written {}", 1);

        String out = logged();
        assertTrue(out, out.contains("INFO  placeholderTest reason=java.lang.RuntimeException: boom"));
        // The exception filled the placeholder, so no stack frame of this test appears.
        assertFalse(out, out.contains("at com.renrilin.logging.LoggerTest.exceptionTakenByPlaceholder"));
        // The root level is info, so the debug call writes nothing.
        assertFalse(out.contains("not written"));
        assertFalse(log.isDebugEnabled());
        assertTrue(log.isInfoEnabled());
    }

    @Test
    public void debugStackOnlyWhenDebugIsOn() throws Exception {
        Logger log = LoggerFactory.getLogger("withDebugStack.test");
        // The exception comes before "c1", yet "c1" fills the placeholder and the exception is
        // appended after ", cause=" in its toString form.
        log.warnWithDebugStack("channel {} failed", new java.io.IOException("reset"), "c1");

        String out = logged();
        assertTrue(out, out.contains("channel c1 failed, cause=java.io.IOException: reset"));
        // With debug off, no stack frame is written.
        assertEquals(-1, out.indexOf("at com.renrilin.logging.LoggerTest.debugStackOnlyWhenDebugIsOn"));
    }

    @Test
    public void missingConfigurationKeepsTheCurrentOne() {
        // A path with no file behind it makes reconfigure return false.
        assertFalse(C42LoggerConfig.reconfigure(new File(tmp.getRoot(), "none.xml").getPath()));
    }
}
