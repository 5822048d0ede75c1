/*
 * A version-4 retention policy type; as a subclass of the version-3 policy, the calculator applies
 * both version-3 and version-4 rules to it.
 */
package com.renrilin.backup.retention;

public class LimitVersionOverTimeRetentionPolicy4 extends LimitVersionOverTimeRetentionPolicy3 {

    private static final long serialVersionUID = -1937388643818309986L;

    @Override
    public Object clone() {
        LimitVersionOverTimeRetentionPolicy4 o = new LimitVersionOverTimeRetentionPolicy4();
        load(o);
        return o;
    }
}
