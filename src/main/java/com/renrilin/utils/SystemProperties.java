/*
 * Wraps the System properties with typed reads that fall back to a default, caches the OS and
 * BUILD_ENV, and logs the environment, memory and properties. The static block runs init() once
 * when the class loads, so getOs, isOs, isOsVersion, isDevEnv and getCluster see the values from
 * that moment until init() is called again, while the other getters read System properties live.
 * Both cached fields are volatile, so other threads see the values a later init() writes.
 */
package com.renrilin.utils;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.utils.properties.PropertyDefault;
import com.renrilin.utils.properties.PropertyInitializer;

import java.util.Map;
import java.util.TreeMap;

import org.apache.logging.log4j.Level;

/**
 * Typed access to the JVM system properties, and what the running system is: its OS, whether it is a development
 * build ({@link SystemProperty#BUILD_ENV} = "dev") and which cluster it runs in (production unless BUILD_ENV names
 * another one).
 */
public final class SystemProperties {
    private static final Logger log = LoggerFactory.getLogger(SystemProperties.class);

    private static volatile Os os;
    private static volatile String buildEnv;

    static {
        // Without this call, os and buildEnv would stay null until a caller ran init().
        init();
    }

    private SystemProperties() {
    }

    /** Re-reads what depends on the system properties, after they were changed. */
    public static void init() {
        os = Os.fromOsName(System.getProperty("os.name"));
        buildEnv = System.getProperty(SystemProperty.BUILD_ENV);
    }

    public static String getOptional(String name) {
        return System.getProperty(name);
    }

    public static String getOptional(String name, String defaultValue) {
        // Only an unset property gives the default; a value that is set but empty is returned as
        // is.
        String v = System.getProperty(name);
        return v == null ? defaultValue : v;
    }

    /** @throws IllegalStateException if the property is not set */
    public static String getRequired(String name) {
        String v = System.getProperty(name);
        if (v == null) {
            throw new IllegalStateException("Required system property is missing: " + name);
        }
        return v;
    }

    public static int getOptionalInt(String name, int defaultValue) {
        String v = getOptional(name);
        if (v == null) {
            return defaultValue;
        }
        try {
            // Whitespace is trimmed first, so " 42 " gives 42; "4x" or a number beyond int range
            // throws and falls back to the default with a warning.
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            log.warn("Invalid int for system property {}={}, using {}", name, v, defaultValue);
            return defaultValue;
        }
    }

    public static long getOptionalLong(String name, long defaultValue) {
        String v = getOptional(name);
        if (v == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            log.warn("Invalid long for system property {}={}, using {}", name, v, defaultValue);
            return defaultValue;
        }
    }

    public static boolean getOptionalBoolean(String name, boolean defaultValue) {
        String v = getOptional(name);
        // Any text other than "true" in any case is false, so "yes" yields false, not the default.
        return v == null ? defaultValue : Boolean.parseBoolean(v.trim());
    }

    public static void setProperty(String name, String value) {
        System.setProperty(name, value);
    }

    public static Os getOs() {
        return os;
    }

    public static boolean isOs(Os o) {
        return os == o;
    }

    public static String getOsName() {
        return System.getProperty("os.name");
    }

    public static boolean isOsVersion(OsVersion version) {
        return version.matches(os, System.getProperty("os.version"));
    }

    public static boolean isDevEnv() {
        // The comparison ignores case, and an unset BUILD_ENV is never dev.
        return "dev".equalsIgnoreCase(buildEnv);
    }

    public static PropertyDefault.Cluster getCluster() {
        // Unset or "prd" in any case gives PRD; any other value, "dev" included, gives NOT_PRD.
        return buildEnv == null || "prd".equalsIgnoreCase(buildEnv) ? PropertyDefault.Cluster.PRD
                : PropertyDefault.Cluster.NOT_PRD;
    }

    /** True if the application runs as the system account (root, or SYSTEM on Windows). */
    public static boolean isRootInstall() {
        String user = System.getProperty("user.name", "");
        // On Windows, SYSTEM in any case or any name ending in "$" counts; elsewhere only an
        // exact, case-sensitive "root" does. An unset user.name becomes "" and so gives false.
        return os == Os.Windows ? user.equalsIgnoreCase("SYSTEM") || user.endsWith("$") : user.equals("root");
    }

    public static String getUserHome() {
        return System.getProperty("user.home");
    }

    /** Names the annotated properties (see the utils.properties package) if that was not done yet. */
    public static void initializePropertyAnnotations() {
        // Delegates; PropertyInitializer itself turns repeated calls into no-ops.
        PropertyInitializer.initializeAll();
    }

    public static void logEnvironment(Level level) {
        log.log(level, "OS = {} ({}, {}), arch = {}", getOsName(), os, System.getProperty("os.version"),
                System.getProperty("os.arch"));
        log.log(level, "Java = {} {} ({})", System.getProperty("java.vm.name"), System.getProperty("java.version"),
                System.getProperty("java.home"));
        log.log(level, "User = {}, home = {}, dir = {}", System.getProperty("user.name"), getUserHome(),
                System.getProperty("user.dir"));
        log.log(level, "Build env = {}, cluster = {}", buildEnv, getCluster());
    }

    public static void logMemory(String prefix, Level level) {
        Runtime rt = Runtime.getRuntime();
        // Dividing by 1024 * 1024 truncates, so 1.9 MB is logged as 1MB.
        long mb = 1024 * 1024;
        // Used is total minus free, the heap taken now, not the maximum.
        log.log(level, "{}Memory: max={}MB, total={}MB, free={}MB, used={}MB", prefix, rt.maxMemory() / mb,
                rt.totalMemory() / mb, rt.freeMemory() / mb, (rt.totalMemory() - rt.freeMemory()) / mb);
    }

    /** Writes every system property, sorted by name, to the named logger. */
    public static void dumpProperties(String loggerName, Level level) {
        Logger out = LoggerFactory.getLogger(loggerName);
        // TreeMap sorts names in String natural order, so uppercase names come before lowercase
        // ones.
        Map<String, String> sorted = new TreeMap<String, String>();
        for (String name : System.getProperties().stringPropertyNames()) {
            // Values are written in full; nothing is masked here.
            sorted.put(name, System.getProperty(name));
        }
        out.log(level, "*** SYSTEM PROPERTIES ***");
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            out.log(level, "  {} = {}", e.getKey(), e.getValue());
        }
    }

    /** Runs the garbage collector and logs the memory freed. */
    public static void gc(String caller) {
        Runtime rt = Runtime.getRuntime();
        // Used heap is measured just before and just after; System.gc is only a request, so after
        // can equal or exceed before.
        long before = rt.totalMemory() - rt.freeMemory();
        System.gc();
        long after = rt.totalMemory() - rt.freeMemory();
        log.debug("gc by {}: used {} -> {} bytes", caller, before, after);
    }
}
