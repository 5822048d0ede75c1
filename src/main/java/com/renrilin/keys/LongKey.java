package com.renrilin.keys;

import java.io.Serializable;

/**
 * A typed long id: equal only to a key of the same class with the same value. Its text form is the number, so it
 * serves as a map key in JSON.
 */
public abstract class LongKey implements Serializable, Comparable<LongKey> {
    private static final long serialVersionUID = 1L;

    private final long value;

    protected LongKey(long value) {
        this.value = value;
    }

    public long asPrimitive() {
        return value;
    }

    @Override
    public int compareTo(LongKey o) {
        return Long.compare(value, o.value);
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((LongKey) o).value == value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
