package com.renrilin.utils;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import org.apache.logging.log4j.Level;

/**
 * Typed reads over a set of properties.
 */
public class PropertiesUtil {
    private static final Logger log = LoggerFactory.getLogger(PropertiesUtil.class);

    private final Properties properties;
    private final boolean logValues;
    private final boolean systemFallback;

    /**
     * @param logValues whether dumpProperties writes the values (false keeps secrets out of the log)
     * @param systemFallback whether a name not found here is looked up in the system properties
     */
    public PropertiesUtil(Properties properties, boolean logValues, boolean systemFallback) {
        this.properties = properties;
        this.logValues = logValues;
        this.systemFallback = systemFallback;
    }

    public Properties getProperties() {
        return properties;
    }

    /** Copies every property of the other set in, replacing those with the same name. */
    public void setFromAnother(Properties other) {
        for (String name : other.stringPropertyNames()) {
            properties.setProperty(name, other.getProperty(name));
        }
    }

    public String getProperty(String name) {
        return getOptional(name);
    }

    public void setProperty(String name, String value) {
        properties.setProperty(name, value);
    }

    public String getOptional(String name) {
        String v = properties.getProperty(name);
        return v == null && systemFallback ? System.getProperty(name) : v;
    }

    public String getOptional(String name, String defaultValue) {
        String v = getOptional(name);
        return v == null ? defaultValue : v;
    }

    /** @return null if the property is not set */
    public Boolean getOptionalBoolean(String name) {
        String v = getOptional(name);
        return v == null || v.trim().isEmpty() ? null : Boolean.valueOf(v.trim());
    }

    public boolean getOptionalBoolean(String name, boolean defaultValue) {
        Boolean b = getOptionalBoolean(name);
        return b == null ? defaultValue : b.booleanValue();
    }

    /** @return the file the property names, or null if it is not set */
    public File getOptionalFile(String name) {
        String v = getOptional(name);
        return LangUtils.hasValue(v) ? new File(v.trim()) : null;
    }

    /**
     * Adds the properties of the file.
     *
     * @param required if false a missing file is skipped
     */
    public void load(File file, boolean required) throws IOException {
        if (!file.exists()) {
            if (required) {
                throw new FileNotFoundException(file.getAbsolutePath());
            }
            log.debug("No properties file {}", file);
            return;
        }
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        }
    }

    public void dumpProperties(String loggerName, Level level) {
        Logger out = LoggerFactory.getLogger(loggerName);
        Map<String, String> sorted = new TreeMap<String, String>();
        for (String name : properties.stringPropertyNames()) {
            sorted.put(name, logValues ? properties.getProperty(name) : "****");
        }
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            out.log(level, "  {} = {}", e.getKey(), e.getValue());
        }
    }

    @Override
    public String toString() {
        return logValues ? properties.toString() : properties.stringPropertyNames().toString();
    }
}
