/*
 * Stores the guid given by a subclass and prints it with the concrete class's simple name.
 */
package com.ixlatra.common.alert;

/** Base of the alerts. */
public abstract class Alert implements IAlert {
    private static final long serialVersionUID = 1L;

    private final String guid;

    protected Alert(String guid) {
        this.guid = guid;
    }

    @Override
    public String getGuid() {
        return guid;
    }

    @Override
    public String toString() {
        // Calls getGuid() rather than reading the field, so overridden guids print.
        return getClass().getSimpleName() + "[" + getGuid() + "]";
    }
}
