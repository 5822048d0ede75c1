/*
 * Holds one lazily built Text over the lang/txt bundle for the default locale, shared by all
 * callers until clearInstance drops it and the next call builds it again. getString first tries
 * key.ORGTYPE when an org type has been set, then falls back to the plain key.
 */
package com.ixlatra.service;

import com.ixlatra.common.OrgType;
import com.renrilin.i18n.Text;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The service's texts: the lang/txt bundle of the current locale. A key may have an org-specific form,
 * key.ORGTYPE, which wins for that org type.
 */
public final class CPText {
    private static final String BUNDLE = "lang/txt";
    private static Text instance;
    private static OrgType orgType;

    private CPText() {
    }

    public static synchronized Text getTextInstance() {
        if (instance == null) {
            ResourceBundle bundle;
            try {
                bundle = ResourceBundle.getBundle(BUNDLE, Locale.getDefault());
            } catch (MissingResourceException e) {
                // A missing bundle still yields a Text, built over null.
                bundle = null;
            }
            instance = new Text(bundle);
        }
        return instance;
    }

    public static synchronized void clearInstance() {
        instance = null;
    }

    public static void setOrgType(OrgType type) {
        orgType = type;
    }

    public static String getString(String key, Object... args) {
        final Text text = getTextInstance();
        if (orgType != null) {
            final String s = text.getString(key + "." + orgType.name(), args);
            // A result starting with '!' counts as no org-specific text, so the plain key is
            // looked up instead; for example, App.name with org type X tries App.name.X first.
            if (!s.startsWith("!")) {
                return s;
            }
        }
        return text.getString(key, args);
    }

    public static String getAppName() {
        // The app base name is passed as the text's first argument.
        return getString("App.name", CPService.getAppBaseName());
    }

    /** The locales the shipped bundles serve. */
    public static List<Locale> getSupportedLocales() {
        return Arrays.asList(Locale.ENGLISH, Locale.US, Locale.UK, Locale.CANADA);
    }
}
