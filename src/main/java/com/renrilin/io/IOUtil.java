/*
 * Static I/O helpers. Closing and flushing log an IOException instead of throwing it.
 * readUrlIntoString reads a URL into a UTF-8 String under three time limits. Before opening the
 * connection, it checks each caller-supplied limit against an upper bound taken from the nested
 * property holder. The connect and read timeouts go to the URLConnection, while the overall
 * duration is checked with a stopwatch between reads.
 */
package com.renrilin.io;

import com.renrilin.exception.DebugException;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.utils.properties.Property;
import com.renrilin.utils.properties.PropertyContainer;
import com.renrilin.utils.properties.PropertyDescription;
import com.renrilin.utils.properties.TimeProperty;
import com.google.common.base.Preconditions;
import com.google.common.base.Stopwatch;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

public class IOUtil {
    private static final Logger log = LoggerFactory.getLogger(IOUtil.class);

    /**
     * Each property holds an upper bound in seconds. readUrlIntoString converts it to milliseconds
     * and rejects any argument above it.
     */
    @PropertyContainer
    private static class Properties {
        @Property(name = "c42.io.urlread.maxConnectTimeoutInSecond", defaultValue = "60", requiresRestart = false)
        @PropertyDescription("Max time in seconds before timing out while waiting to connect to the URL.")
        private static final TimeProperty MAX_CONNECT_TIMEOUT = TimeProperty.create(TimeUnit.SECONDS);

        @Property(name = "c42.io.urlread.maxReadTimeoutInSecond", defaultValue = "60", requiresRestart = false)
        @PropertyDescription("Max time in seconds before timing out while waiting for data from the URL.")
        private static final TimeProperty MAX_READ_TIMEOUT = TimeProperty.create(TimeUnit.SECONDS);

        @Property(name = "c42.io.urlread.maxDurationTimeoutInSecond", defaultValue = "1200", requiresRestart = false)
        @PropertyDescription("Max time in seconds before timing out while reading data from the URL.")
        private static final TimeProperty MAX_DURATION_TIMEOUT = TimeProperty.create(TimeUnit.SECONDS);
    }

    /**
     * A null argument is ignored. An IOException from close is wrapped in a DebugException and
     * logged as a warning, not rethrown, so this can sit in cleanup code. Unchecked exceptions
     * still propagate.
     */
    public static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                DebugException d = new DebugException("Exception closing c=" + c + ", " + e, e);
                log.warn(d.getMessage(), d);
            }
        }
    }

    /**
     * Handles errors the same way as close: a null argument is skipped, and an IOException is
     * logged at warn and swallowed.
     */
    public static void flush(Flushable f) {
        if (f != null) {
            try {
                f.flush();
            } catch (IOException e) {
                DebugException d = new DebugException("Exception flushing f=" + f + ", " + e, e);
                log.warn(d.getMessage(), d);
            }
        }
    }

    /**
     * Reads content from the url into a UTF-8 String. Throws IOException if reading takes longer than the given
     * duration timeout.
     */
    public static String readUrlIntoString(URL url, int connectTimeoutMillis, int readTimeoutMillis,
                                           long durationTimeoutMillis) throws IOException {
        Preconditions.checkArgument(url != null, "url can not be null");

        // The bounds are read from the properties on every call, not cached here. With the default
        // of 60 seconds, connectMax is 60000, so 60000 passes and 60001 throws
        // IllegalArgumentException. Zero passes, and URLConnection treats zero as no timeout.
        long connectMax = Properties.MAX_CONNECT_TIMEOUT.getValue(TimeUnit.MILLISECONDS);
        Preconditions.checkArgument((connectTimeoutMillis >= 0) && (connectTimeoutMillis <= connectMax),
                                    "invalid connectTimeout");

        long readMax = Properties.MAX_READ_TIMEOUT.getValue(TimeUnit.MILLISECONDS);
        Preconditions.checkArgument((readTimeoutMillis >= 0) && (readTimeoutMillis <= readMax),
                                    "invalid readTimeout");

        // With the default of 1200 seconds, durationMax is 1200000 ms.
        long durationMax = Properties.MAX_DURATION_TIMEOUT.getValue(TimeUnit.MILLISECONDS);
        Preconditions.checkArgument((durationTimeoutMillis >= 0) && (durationTimeoutMillis <= durationMax),
                                    "invalid durationTimeout");

        URLConnection connection = url.openConnection();
        connection.setConnectTimeout(connectTimeoutMillis);
        connection.setReadTimeout(readTimeoutMillis);

        // The stopwatch starts only after getInputStream returns, so connect time does not count
        // toward the duration limit. try-with-resources closes the stream even when the timeout
        // IOException is thrown.
        try (InputStream in = connection.getInputStream()) {
            StringBuilder output = new StringBuilder();
            InputStreamReader input = new InputStreamReader(in, StandardCharsets.UTF_8);
            Stopwatch sw = Stopwatch.createStarted();
            char[] buffer = new char[4096];
            for (int n = 0; -1 != (n = input.read(buffer));) {
                // Elapsed time is checked only after a read returns. So a single blocked read is
                // bounded by the read timeout, not the duration. A read that finishes past the
                // limit throws, and that chunk and all text read so far are discarded.
                if (sw.elapsed(TimeUnit.MILLISECONDS) > durationTimeoutMillis) {
                    throw new IOException("Encountered timeout while reading from input stream");
                }
                output.append(buffer, 0, n);
            }
            return output.toString();
        }
    }
}
