package com.renrilin.featuretoggle;

import com.renrilin.core.CommandException;

/**
 * A command was refused because its associated feature is disabled.
 */
public class FeatureToggleDisabledException extends CommandException {
    private static final long serialVersionUID = 1L;

    public FeatureToggleDisabledException(Class<?> clz) {
        super("The feature associated with {} is disabled", clz.getSimpleName());
    }
}
