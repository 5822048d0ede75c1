package com.renrilin.backup.handler.rule;

import com.renrilin.utils.OsPatternList;

/**
 * Decides per file how the backup treats it; set up once at start from the configuration.
 */
public final class BackupRuleFactory {
    private static volatile OsPatternList noCompressionPatterns = new OsPatternList();

    private BackupRuleFactory() {
    }

    /** Files matching the patterns (already compressed formats) are sent without compression. */
    public static void initialize(OsPatternList noCompression) {
        noCompressionPatterns = noCompression.clone();
    }
}
