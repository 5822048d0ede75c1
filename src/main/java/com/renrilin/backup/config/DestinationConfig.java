package com.renrilin.backup.config;

import com.renrilin.config.ConfigItem;
import com.renrilin.config.IConfigComponent;
import com.renrilin.config.annotation.ConfigId;

/**
 * A computer a backup set backs up to. The UI marks one removed to stop using it; a locked one only the authority
 * may change.
 */
public class DestinationConfig implements IConfigComponent {
    private static final long serialVersionUID = 1L;

    @ConfigId("id")
    public ConfigItem<Long> id = new ConfigItem<Long>();

    @ConfigId("removed")
    public ConfigItem<Boolean> removed = new ConfigItem<Boolean>(false);

    public DestinationConfig() {
    }

    public DestinationConfig(long guid) {
        id.setValue(guid);
    }

    /** The guid of the destination computer. */
    public long getId() {
        return id.getValue();
    }

    public boolean isRemoved() {
        return Boolean.TRUE.equals(removed.getValue());
    }

    public void setLocked(boolean locked) {
        id.setLocked(locked);
        removed.setLocked(locked);
    }
}
