package com.ixlatra.common.config;

import com.renrilin.config.ConfigItem;

/** The help topics already shown to a new user. */
public class HelpNoviceConfigItem<T> extends ConfigItem<T> {
    private static final long serialVersionUID = 1L;
}
