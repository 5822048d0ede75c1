/*
 * A long wrapped as a plan uid. It equals only PlanUids with the same value.
 */
package com.renrilin.keys;

/** A backup plan's uid. */
public final class PlanUid extends LongKey {
    private static final long serialVersionUID = 1L;

    private PlanUid(long value) {
        super(value);
    }

    public static PlanUid of(long value) {
        return new PlanUid(value);
    }
}
