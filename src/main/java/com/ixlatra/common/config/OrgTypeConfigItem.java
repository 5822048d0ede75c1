/*
 * Config item storing an OrgType by its enum name; get converts it back and each is method
 * compares that result with one constant.
 */
package com.ixlatra.common.config;

import com.ixlatra.common.OrgType;
import com.renrilin.config.ConfigItem;

/** Holds an {@link OrgType} by its name. */
public class OrgTypeConfigItem<T> extends ConfigItem<T> {
    private static final long serialVersionUID = 1L;

    @SuppressWarnings("unchecked")
    public OrgTypeConfigItem(OrgType defaultValue) {
        super((T) defaultValue.name());
    }

    public OrgType get() {
        // A null value becomes the text null, so it throws like any unknown name.
        return OrgType.valueOf(String.valueOf(getValue()));
    }

    public boolean isConsumer() {
        return get() == OrgType.CONSUMER;
    }

    public boolean isBusiness() {
        return get() == OrgType.BUSINESS;
    }

    public boolean isEnterprise() {
        return get() == OrgType.ENTERPRISE;
    }
}
