/*
 * Base for legacy replies, keyed by the subclass's serialVersionUID, that tracks errors as an
 * insertion-ordered set of enum constants; isSuccess is true exactly while that set is empty.
 * fromObject also copies this class's errors field from the received object, because copying stops
 * only at ResponseMessage.
 */
package com.ixlatra.common.peer.message;

import com.renrilin.messaging.message.ResponseMessage;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** A legacy reply; it succeeded unless it carries errors. */
public abstract class ALegacyResponseMessage extends ResponseMessage {
    private static final long serialVersionUID = 1L;

    private final LinkedHashSet<Enum<?>> errors = new LinkedHashSet<Enum<?>>();

    @Override
    public long getRemoteId() {
        return LegacyMessages.remoteId(this);
    }

    public boolean isSuccess() {
        return errors.isEmpty();
    }

    public void addError(Enum<?> error) {
        // Adding the same constant twice keeps one entry.
        errors.add(error);
    }

    public boolean contains(Enum<?> error) {
        return errors.contains(error);
    }

    public Set<Enum<?>> errorSet() {
        return Collections.unmodifiableSet(errors);
    }

    @Override
    public void fromObject(Object o) {
        super.fromObject(o);
        LegacyMessages.copyFields(o, this, ResponseMessage.class);
    }

    @Override
    public String toString() {
        // Errors follow the parent's text with no separator.
        return super.toString() + (errors.isEmpty() ? "" : "errors=" + errors);
    }
}
