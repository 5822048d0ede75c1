/*
 * Keeps each item as its trimmed text, so "a, b,,c" with delimiter "," gives [a, b, c].
 */
package com.renrilin.utils.properties;

/**
 * A property holding a list of strings.
 */
public class StringListProperty extends ListProperty<String> {

    public static StringListProperty create(String delimiter) {
        return new StringListProperty(delimiter);
    }

    protected StringListProperty(String delimiter) {
        super(delimiter);
    }

    @Override
    protected String parseItem(String item) {
        return item;
    }
}
