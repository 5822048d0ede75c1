/*
 * A long wrapped as a computer guid. Because equality compares class and value, it never equals
 * another key type with the same number.
 */
package com.renrilin.keys;

/** A computer's guid. */
public final class ComputerGuid extends LongKey {
    private static final long serialVersionUID = 1L;

    private ComputerGuid(long value) {
        super(value);
    }

    public static ComputerGuid of(long value) {
        return new ComputerGuid(value);
    }
}
