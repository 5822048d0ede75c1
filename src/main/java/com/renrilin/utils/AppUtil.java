package com.renrilin.utils;

import java.util.Properties;

/**
 * Reads program arguments of the form name=value.
 */
public final class AppUtil {
    private AppUtil() {
    }

    /** Each "name=value" argument becomes a property; a bare "name" is set to "true". */
    public static Properties getCommandLineProperties(String[] args) {
        Properties props = new Properties();
        if (args == null) {
            return props;
        }
        for (String arg : args) {
            if (arg == null || arg.trim().isEmpty()) {
                continue;
            }
            int eq = arg.indexOf('=');
            if (eq < 0) {
                props.setProperty(arg.trim(), "true");
            } else {
                props.setProperty(arg.substring(0, eq).trim(), arg.substring(eq + 1).trim());
            }
        }
        return props;
    }

    /** The arguments in one string, separated by white space. */
    public static Properties fromString(String args) {
        return getCommandLineProperties(args == null ? null : args.trim().split("\\s+"));
    }
}
