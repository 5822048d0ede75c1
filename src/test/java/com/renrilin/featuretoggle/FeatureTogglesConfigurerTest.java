package com.renrilin.featuretoggle;

import static org.junit.Assert.assertEquals;

import java.util.EnumSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;

/**
 * The disabled features come from one system property, unknown names aside; without it the set stays as it is.
 */
public class FeatureTogglesConfigurerTest {
    private final Set<FeatureToggle> before = FeatureToggles.getDisabledFeatures();

    @After
    public void restore() {
        System.clearProperty(FeatureTogglesConfigurer.DISABLED_PROPERTY);
        FeatureToggles.setDisabledFeatures(before);
    }

    @Test
    public void thePropertyNamesTheDisabledFeatures() {
        System.setProperty(FeatureTogglesConfigurer.DISABLED_PROPERTY, " ORG_REPORT, NO_SUCH_FEATURE,V2_PUSH_ENGINE");
        FeatureTogglesConfigurer.configure();
        assertEquals(EnumSet.of(FeatureToggle.ORG_REPORT, FeatureToggle.V2_PUSH_ENGINE), FeatureToggles.getDisabledFeatures());

        System.clearProperty(FeatureTogglesConfigurer.DISABLED_PROPERTY);
        FeatureTogglesConfigurer.configure();
        assertEquals(EnumSet.of(FeatureToggle.ORG_REPORT, FeatureToggle.V2_PUSH_ENGINE), FeatureToggles.getDisabledFeatures());
    }
}
