/*
 * Appends one timestamped, localized line per history event to history.log in the log folder. init
 * must run first: it creates the folder and file and sets the shared static file, and until then
 * info drops every call. The methods that use the shared file and date format are synchronized, so
 * the one SimpleDateFormat instance, which is not thread-safe, is never used by two threads at
 * once.
 */
package com.ixlatra.service.history;

import com.ixlatra.service.CPText;
import com.ixlatra.service.CpsFolders;
import com.renrilin.io.FileUtility;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The user-facing history: one line per event in log/history.log, "I MM/dd/yy hh:mma text", the text
 * taken from CPText by key. Nothing is written before init.
 */
public final class HistoryLogger {
    private static final Logger log = LoggerFactory.getLogger(HistoryLogger.class);
    public static final String FILE_NAME = "history.log";

    /**
     * Null until init succeeds; info checks it to decide whether to write at all.
     */
    private static File file;
    private static SimpleDateFormat format = new SimpleDateFormat("MM/dd/yy hh:mma");

    private HistoryLogger() {
    }

    public static synchronized void init() throws IOException {
        final String folder = CpsFolders.getLogFolder();
        FileUtility.ensureDir(folder);
        file = getFile(folder + "/" + FILE_NAME);
        // An existing file is kept, so history accumulates across starts. createNewFile returning
        // false after the exists check is treated as failure.
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("Unable to create " + file);
        }
    }

    /** The date format follows the current locale. */
    public static synchronized void reinitBundle() {
        format = new SimpleDateFormat("MM/dd/yy hh:mma");
    }

    public static File getFile(String pattern) {
        return new File(pattern);
    }

    public static synchronized void info(String key, Object... args) {
        if (file == null) {
            return;
        }
        // The time uses a 12-hour clock with an AM/PM marker. The text is the CPText string for
        // the key, filled with args.
        final String line = "I " + format.format(new Date()) + " " + CPText.getString(key, args) + "\n";
        // Opens in append mode and closes after each line, so every line is written out when info
        // returns. A write failure is only logged and never reaches the caller.
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            w.write(line);
        } catch (IOException e) {
            log.warn("Unable to write history line {}", line, e);
        }
    }
}
