package com.renrilin.featuretoggle;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.utils.SystemProperties;

import java.util.EnumSet;
import java.util.Set;

/**
 * Configures FeatureToggles at start-up from the system property c42.featureToggles.disabled: a comma separated list
 * of FeatureToggle names, each disabled, every other feature enabled (an empty value enables all). Without the property
 * the built-in disabled set stays.
 */
public class FeatureTogglesConfigurer {
    private static final Logger log = LoggerFactory.getLogger(FeatureTogglesConfigurer.class, "Feature:: ");

    public static final String DISABLED_PROPERTY = "c42.featureToggles.disabled";

    private FeatureTogglesConfigurer() {
    }

    public static void configure() {
        final String value = SystemProperties.getOptional(DISABLED_PROPERTY);
        if (value != null) {
            final Set<FeatureToggle> disabled = EnumSet.noneOf(FeatureToggle.class);
            for (String name : value.split(",")) {
                try {
                    if (!name.trim().isEmpty()) {
                        disabled.add(FeatureToggle.valueOf(name.trim()));
                    }
                } catch (IllegalArgumentException e) {
                    log.warn("Unknown feature {} in {}", name, DISABLED_PROPERTY);
                }
            }
            FeatureToggles.setDisabledFeatures(disabled);
        }
        log.info("Disabled features={}", FeatureToggles.getDisabledFeatures());
    }
}
