package com.renrilin.i18n;

import java.util.Locale;

/**
 * Locales from their text form.
 */
public final class LocaleUtil {
    private LocaleUtil() {
    }

    /**
     * The locale of a text such as "en", "en_US", "en-US" or "zh_CN_variant"; the default locale if the text is
     * empty.
     */
    public static Locale getLocale(String text) {
        if (text == null || text.trim().isEmpty()) {
            return Locale.getDefault();
        }
        String[] parts = text.trim().split("[_-]", 3);
        if (parts.length == 1) {
            return new Locale(parts[0]);
        } else if (parts.length == 2) {
            return new Locale(parts[0], parts[1]);
        }
        return new Locale(parts[0], parts[1], parts[2]);
    }
}
