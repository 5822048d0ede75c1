package com.renrilin.utils.properties;

/**
 * A property holding an int.
 */
public class IntProperty extends AbstractProperty<Integer> {

    public static IntProperty create() {
        return new IntProperty();
    }

    protected IntProperty() {
    }

    @Override
    protected Integer parseValue(String valueString) {
        return Integer.valueOf(valueString.trim());
    }

    /** @throws NullPointerException if there is neither a value nor a default */
    public int getValueAsPrimitive() {
        return getValue().intValue();
    }
}
