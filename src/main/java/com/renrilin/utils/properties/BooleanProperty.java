package com.renrilin.utils.properties;

/**
 * A property holding a boolean ("true", any case, is true; other text is false).
 */
public class BooleanProperty extends AbstractProperty<Boolean> {

    public static BooleanProperty create() {
        return new BooleanProperty();
    }

    protected BooleanProperty() {
    }

    @Override
    protected Boolean parseValue(String valueString) {
        return Boolean.valueOf(valueString.trim());
    }

    /** The value, false if there is neither a value nor a default. */
    public boolean getValueAsPrimitive() {
        Boolean v = getValue();
        return v != null && v.booleanValue();
    }
}
