package com.renrilin.backup.retention;

import java.io.Serializable;

/**
 * A rule for which archive versions to keep. Each kind is its own class, since
 * {@link LimitVersionOverTimeCalculator} tells the rule versions apart by type.
 */
public abstract class RetentionPolicy implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    @Override
    public abstract Object clone();

    /**
     * Copies this policy's settings into the given copy; clone() uses it.
     */
    protected void load(RetentionPolicy copy) {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
