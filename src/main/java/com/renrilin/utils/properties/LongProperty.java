package com.renrilin.utils.properties;

/**
 * A property holding a long.
 */
public class LongProperty extends AbstractProperty<Long> {

    public static LongProperty create() {
        return new LongProperty();
    }

    protected LongProperty() {
    }

    @Override
    protected Long parseValue(String valueString) {
        return Long.valueOf(valueString.trim());
    }

    /** @throws NullPointerException if there is neither a value nor a default */
    public long getValueAsPrimitive() {
        return getValue().longValue();
    }
}
