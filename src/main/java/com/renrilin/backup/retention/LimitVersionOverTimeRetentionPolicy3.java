/*
 * A policy kind with no settings of its own; clone constructs a new instance rather than using
 * Object.clone, then load copies this policy's settings in.
 */
package com.renrilin.backup.retention;

public class LimitVersionOverTimeRetentionPolicy3 extends RetentionPolicy {

    private static final long serialVersionUID = 1L;

    @Override
    public Object clone() {
        LimitVersionOverTimeRetentionPolicy3 o = new LimitVersionOverTimeRetentionPolicy3();
        load(o);
        return o;
    }
}
