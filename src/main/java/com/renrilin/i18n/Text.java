package com.renrilin.i18n;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * The application's texts by key, from a resource bundle, with overrides taking precedence. A text is a
 * {@link MessageFormat} pattern filled with the arguments; a missing key gives "!key!".
 */
public class Text {
    private static volatile Text instance = new Text(null);

    private final ResourceBundle bundle;
    private volatile Properties override;

    public Text(ResourceBundle bundle) {
        this.bundle = bundle;
    }

    public static Text getInstance() {
        return instance;
    }

    public static void setInstance(Text text) {
        instance = text;
    }

    /** Texts that replace those of the bundle with the same key. */
    public void setOverride(Properties override) {
        this.override = override;
    }

    public String getString(String key, Object... args) {
        String pattern = null;
        Properties o = override;
        if (o != null) {
            pattern = o.getProperty(key);
        }
        if (pattern == null && bundle != null) {
            try {
                pattern = bundle.getString(key);
            } catch (MissingResourceException e) {
                pattern = null;
            }
        }
        if (pattern == null) {
            return "!" + key + "!";
        }
        if (args == null || args.length == 0) {
            return pattern;
        }
        Locale locale = bundle != null && bundle.getLocale() != null ? bundle.getLocale() : Locale.getDefault();
        return new MessageFormat(pattern, locale).format(args);
    }
}
