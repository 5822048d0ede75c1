package com.renrilin.lang;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the JVM options the service is started with from its options file, where they stand separated by white
 * space (quotes and "NAME=" prefixes around them are ignored).
 */
public class JavaOptionUpdater {
    private final File file;
    private final List<String> options = new ArrayList<String>();

    public JavaOptionUpdater(File file) {
        this.file = file;
    }

    public void loadFile() throws IOException {
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getAbsolutePath());
        }
        options.clear();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().startsWith("#")) {
                continue;
            }
            for (String token : line.replace('"', ' ').replace('\'', ' ').split("\\s+")) {
                if (!token.startsWith("-")) {
                    token = token.substring(token.indexOf('=') + 1);
                }
                if (token.startsWith("-")) {
                    options.add(token);
                }
            }
        }
    }

    /** The value after the option's prefix (e.g. "1024m" for "-Xmx"), or null if absent. The last one wins. */
    public String getOption(String prefix) {
        String value = null;
        for (String o : options) {
            if (o.startsWith(prefix)) {
                value = o.substring(prefix.length());
            }
        }
        return value;
    }

    /** A JVM memory size such as "1024m", "2g" or "524288k" in megabytes, or null if there is none. */
    public static Integer getMemorySize(String size) {
        if (size == null || size.trim().isEmpty()) {
            return null;
        }
        String s = size.trim().toLowerCase();
        char unit = s.charAt(s.length() - 1);
        long n = Character.isDigit(unit) ? Long.parseLong(s) : Long.parseLong(s.substring(0, s.length() - 1));
        switch (unit) {
        case 'g':
            return (int) (n * 1024);
        case 'm':
            return (int) n;
        case 'k':
            return (int) (n / 1024);
        default:
            return (int) (n / (1024 * 1024));
        }
    }
}
