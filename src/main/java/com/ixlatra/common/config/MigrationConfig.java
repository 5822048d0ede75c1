package com.ixlatra.common.config;

import com.renrilin.config.IConfigComponent;

/** Settings of the user migration backup. */
public class MigrationConfig implements IConfigComponent {
    private static final long serialVersionUID = 1L;
}
