/*
 * Parses each trimmed item with Long.valueOf, so "1, 2,,3" gives [1, 2, 3] and an item that is not
 * a number throws NumberFormatException.
 */
package com.renrilin.utils.properties;

/**
 * A property holding a list of longs.
 */
public class LongListProperty extends ListProperty<Long> {

    public static LongListProperty create(String delimiter) {
        return new LongListProperty(delimiter);
    }

    protected LongListProperty(String delimiter) {
        super(delimiter);
    }

    @Override
    protected Long parseItem(String item) {
        return Long.valueOf(item);
    }
}
