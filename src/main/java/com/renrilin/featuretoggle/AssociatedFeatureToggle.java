package com.renrilin.featuretoggle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Ties a class (a service or command) to a feature: while the feature is disabled the class is not used.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AssociatedFeatureToggle {
    FeatureToggle value();
}
