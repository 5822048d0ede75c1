/*
 * Stores a Windows priority class setting as its enum constant's name, passed to the generic
 * config item as its default value.
 */
package com.ixlatra.common.config;

import com.renrilin.config.ConfigItem;
import com.renrilin.os.win.process.WindowsPriorityClass;

/** Holds a {@link WindowsPriorityClass} by its name. */
public class WindowsPriorityClassConfigItem<T> extends ConfigItem<T> {
    private static final long serialVersionUID = 1L;

    @SuppressWarnings("unchecked")
    public WindowsPriorityClassConfigItem(WindowsPriorityClass defaultValue) {
        // The name() string is cast to T unchecked; a null defaultValue throws
        // NullPointerException here.
        super((T) defaultValue.name());
    }
}
