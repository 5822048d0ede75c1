package com.renrilin.featuretoggle;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

import java.util.EnumSet;
import java.util.Set;

/**
 * This class manages the disabled features. This class can be configured with disabled features at runtime.
 */
public class FeatureToggles {
    private static final Logger log = LoggerFactory.getLogger(FeatureToggles.class, "Feature:: ");

    /** Static utility; not instantiable. */
    private FeatureToggles() {
    }

    /**
     * Starts with these three features disabled; every other constant counts as enabled until
     * disable() or setDisabledFeatures changes the set.
     */
    private static final EnumSet<FeatureToggle> disabledFeatures = EnumSet.of(FeatureToggle.SAMPLE_FEATURE,
                                                                              FeatureToggle.V2_PUSH_ENGINE,
                                                                              FeatureToggle.COMMERCE_FULFILLMENT);

    /**
     * Checks if feature is enabled.
     *
     * @param feature
     *            the feature to check. can not be null.
     * @return Returns true if enabled, false otherwise.
     */
    public static boolean isEnabled(FeatureToggle feature) {
        // A null feature throws NullPointerException here, before any lookup.
        Preconditions.checkNotNull(feature);
        return !disabledFeatures.contains(feature);
    }

    /**
     * Checks if associated feature is disabled.
     *
     * @param clz
     *            the clz to check if associated feature is disabled. can not be null.
     * @param msg
     *            a log message before the default message if associated feature is disabled.
     * @return Returns true if associated feature is disabled, false otherwise.
     */
    public static boolean isAssociatedFeatureDisabled(Class<?> clz, String msg) {
        AssociatedFeatureToggle featureAnnotation = clz.getAnnotation(AssociatedFeatureToggle.class);
        // A class without the annotation is never treated as disabled; a null msg only skips the
        // debug log and still returns true.
        if (featureAnnotation != null && !FeatureToggles.isEnabled(featureAnnotation.value())) {
            if (msg != null) {
                log.debug("{} because its associated feature is disabled "
                          + "(class={}, featureToggle={}).", msg, clz.getSimpleName(), featureAnnotation.value());
            }
            return true;
        }
        return false;
    }

    /** Gets the disabled features. */
    public static ImmutableSet<FeatureToggle> getDisabledFeatures() {
        // Returns a copy, so later enable/disable calls do not show up in sets already handed out.
        return ImmutableSet.copyOf(disabledFeatures);
    }

    /** Replaces the set of disabled features. */
    static void setDisabledFeatures(Set<FeatureToggle> toggles) {
        // Clears and refills the same set in place; an empty argument leaves every feature
        // enabled.
        disabledFeatures.clear();
        disabledFeatures.addAll(toggles);
    }

    /**
     * Allow feature to be rolled off/enabled at runtime. Warning: if feature is newly enabled, code that executed
     * already assuming feature is disabled will not be affected.
     */
    static void enable(FeatureToggle feature) {
        disabledFeatures.remove(feature);
    }

    /**
     * Allow feature to be rolled off/disabled at runtime. Warning: if feature is newly disabled, code that executed
     * already assuming feature is enabled will not be affected.
     */
    static void disable(FeatureToggle feature) {
        disabledFeatures.add(feature);
    }
}
