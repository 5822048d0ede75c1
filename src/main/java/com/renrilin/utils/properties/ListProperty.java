/*
 * Parses a delimited string into a list by splitting on the literal delimiter and passing each
 * trimmed, non-blank item to the subclass's parseItem; valueToString joins the items back with the
 * same delimiter.
 */
package com.renrilin.utils.properties;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * A property holding a list, written as items joined by a delimiter; items are trimmed and empty ones dropped.
 */
public abstract class ListProperty<T> extends AbstractProperty<List<T>> {
    private final String delimiter;

    protected ListProperty(String delimiter) {
        this.delimiter = delimiter;
    }

    protected abstract T parseItem(String item);

    @Override
    protected List<T> parseValue(String valueString) {
        List<T> items = new ArrayList<T>();
        // Pattern.quote makes a delimiter such as "|" or "." match literally instead of as a
        // regex.
        for (String s : valueString.split(Pattern.quote(delimiter))) {
            if (!s.trim().isEmpty()) {
                items.add(parseItem(s.trim()));
            }
        }
        return items;
    }

    @Override
    public String valueToString(List<T> value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (T t : value) {
            // An empty list gives "", which parses back to an empty list.
            if (sb.length() > 0) {
                sb.append(delimiter);
            }
            sb.append(t);
        }
        return sb.toString();
    }
}
