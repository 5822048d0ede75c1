/*
 * Config item that stores a MacIOPriority as its enum name and turns it back into the constant on
 * get.
 */
package com.ixlatra.common.config;

import com.renrilin.config.ConfigItem;
import com.renrilin.os.mac.io.MacIOPriority;

/** Holds a {@link MacIOPriority} by its name. */
public class MacIOPriorityConfigItem<T> extends ConfigItem<T> {
    private static final long serialVersionUID = 1L;

    @SuppressWarnings("unchecked")
    public MacIOPriorityConfigItem(MacIOPriority defaultValue) {
        super((T) defaultValue.name());
    }

    public MacIOPriority get() {
        // A null value becomes the text null, so like any unknown name it makes valueOf throw.
        return MacIOPriority.valueOf(String.valueOf(getValue()));
    }
}
