/*
 * Keeps the raw text untrimmed, unlike the numeric and boolean properties, so surrounding spaces
 * stay part of the value.
 */
package com.renrilin.utils.properties;

/**
 * A property holding text.
 */
public class StringProperty extends AbstractProperty<String> {

    public static StringProperty create() {
        return new StringProperty();
    }

    protected StringProperty() {
    }

    @Override
    protected String parseValue(String valueString) {
        return valueString;
    }
}
