/*
 * A policy kind with no settings of its own; clone builds a fresh instance of this exact class and
 * then calls load to copy settings into it.
 */
package com.renrilin.backup.retention;

public class LimitVersionOverTimeRetentionPolicy2 extends RetentionPolicy {

    private static final long serialVersionUID = 1L;

    @Override
    public Object clone() {
        LimitVersionOverTimeRetentionPolicy2 o = new LimitVersionOverTimeRetentionPolicy2();
        load(o);
        return o;
    }
}
