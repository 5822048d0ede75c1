package com.renrilin.logging;

import java.io.File;
import java.net.URI;
import java.net.URL;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LoggerContext;

/**
 * Loads the service's log4j 2 configuration file.
 */
public class C42LoggerConfig {
    private static final Logger log = LoggerFactory.getLogger(C42LoggerConfig.class);

    private C42LoggerConfig() {
    }

    /**
     * Reconfigures logging from the given file. A relative path that is not found on disk is looked up on the
     * classpath, where the default configuration ships. If neither exists the current configuration stays.
     *
     * @return true if a configuration was loaded
     */
    public static boolean reconfigure(String configFile) {
        URI uri = null;
        File file = new File(configFile);
        if (file.isFile()) {
            uri = file.toURI();
        } else {
            URL url = C42LoggerConfig.class.getClassLoader().getResource(configFile.replace('\\', '/'));
            if (url != null) {
                try {
                    uri = url.toURI();
                } catch (Exception e) {
                    log.warn("Bad log configuration location {}", url, e);
                }
            }
        }
        if (uri == null) {
            log.warn("Log configuration not found, keeping the current one. file={}", file.getAbsolutePath());
            return false;
        }
        LoggerContext ctx = (LoggerContext) LogManager.getContext(false);
        ctx.setConfigLocation(uri);
        log.info("Log configuration loaded from {}", uri);
        return true;
    }
}
