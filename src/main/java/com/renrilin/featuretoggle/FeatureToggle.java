package com.renrilin.featuretoggle;

/**
 * This enum contains a value for each feature that can be toggled. These values are used to enable/disable
 * methods/classes/code using the AssociatedFeatureToggle annotation.
 */
public enum FeatureToggle {

    /** commerce fulfillment */
    COMMERCE_FULFILLMENT,

    /** org report */
    ORG_REPORT,

    /** The sample feature. */
    SAMPLE_FEATURE,
    /** The V2 push engine. */
    V2_PUSH_ENGINE;
}
