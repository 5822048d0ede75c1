/*
 * Loads conf/ui.properties, relative to the working directory, once on the first getInstance call
 * and serves the service host and port from it. A missing file or a read failure leaves the
 * properties empty, so the defaults apply.
 */
package com.ixlatra.desktop.utils;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/** The desktop's settings, from conf/ui.properties (serviceHost, servicePort); defaults localhost:4243. */
public class DesktopProperties {
    private static final Logger log = LoggerFactory.getLogger(DesktopProperties.class);
    private static DesktopProperties instance;

    private final Properties props = new Properties();

    private DesktopProperties(File file) {
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                props.load(in);
            } catch (Exception e) {
                log.warn("Unable to read {}", file, e);
            }
        }
    }

    public static synchronized DesktopProperties getInstance() {
        if (instance == null) {
            instance = new DesktopProperties(new File("conf", "ui.properties"));
        }
        return instance;
    }

    public String getServiceHost() {
        return props.getProperty("serviceHost", "localhost");
    }

    public int getServicePort() {
        // A servicePort that is not a whole number makes Integer.parseInt throw
        // NumberFormatException here, on every call.
        return Integer.parseInt(props.getProperty("servicePort", "4243"));
    }
}
