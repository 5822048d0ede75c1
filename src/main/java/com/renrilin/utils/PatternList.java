package com.renrilin.utils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * An ordered list of regular expressions; a path matches the list if it fully matches any of them. Plain text is
 * put in the list with {@link #escape(String)}, which makes a pattern for paths ending in that text.
 */
public class PatternList implements IPatternList, Cloneable, Serializable {
    private static final long serialVersionUID = 1L;
    private static final String ESCAPE_PREFIX = ".*\\Q";
    private static final String ESCAPE_SUFFIX = "\\E";

    private ArrayList<String> patterns = new ArrayList<String>();
    private transient List<Pattern> compiled;

    public synchronized void addPattern(String pattern) {
        patterns.add(pattern);
        compiled = null;
    }

    public synchronized void clear() {
        patterns.clear();
        compiled = null;
    }

    @Override
    public synchronized int size() {
        return patterns.size();
    }

    @Override
    public synchronized List<String> getPatternStrings() {
        return new ArrayList<String>(patterns);
    }

    /** True if the path, with '/' separators, fully matches one of the patterns. */
    public boolean match(File file) {
        return match(file.getPath().replace('\\', '/'));
    }

    public synchronized boolean match(String path) {
        if (compiled == null) {
            compiled = new ArrayList<Pattern>();
            for (String p : patterns) {
                compiled.add(Pattern.compile(p, isCaseInsensitive() ? Pattern.CASE_INSENSITIVE : 0));
            }
        }
        for (Pattern p : compiled) {
            if (p.matcher(path).matches()) {
                return true;
            }
        }
        return false;
    }

    /** Whether matching ignores case; the plain list is case sensitive. */
    protected boolean isCaseInsensitive() {
        return false;
    }

    @Override
    public synchronized PatternList clone() {
        try {
            PatternList c = (PatternList) super.clone();
            c.patterns = new ArrayList<String>(patterns);
            c.compiled = null;
            return c;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** The pattern matching every path that ends with the given text. */
    public static String escape(String text) {
        return ".*" + Pattern.quote(text);
    }

    public static boolean isEscaped(String pattern) {
        return pattern.startsWith(ESCAPE_PREFIX) && pattern.endsWith(ESCAPE_SUFFIX);
    }

    /** The text an escaped pattern was made from. */
    public static String unescape(String pattern) {
        if (!isEscaped(pattern)) {
            return pattern;
        }
        String quoted = pattern.substring(ESCAPE_PREFIX.length(), pattern.length() - ESCAPE_SUFFIX.length());
        return quoted.replace("\\E\\\\E\\Q", "\\E");
    }

    @Override
    public synchronized boolean equals(Object o) {
        return o instanceof IPatternList && patterns.equals(((IPatternList) o).getPatternStrings());
    }

    @Override
    public synchronized int hashCode() {
        return patterns.hashCode();
    }

    @Override
    public synchronized String toString() {
        return patterns.toString();
    }
}
