package com.renrilin.utils;

/**
 * A {@link PatternList} for file paths of this OS: it ignores case on Windows and Mac, whose file systems do.
 */
public class OsPatternList extends PatternList {
    private static final long serialVersionUID = 1L;

    @Override
    protected boolean isCaseInsensitive() {
        return SystemProperties.isOs(Os.Windows) || SystemProperties.isOs(Os.Macintosh);
    }

    @Override
    public synchronized OsPatternList clone() {
        return (OsPatternList) super.clone();
    }
}
