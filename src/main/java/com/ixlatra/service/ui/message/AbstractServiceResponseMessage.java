/*
 * Base of the service's answers. Errors collect in a list, and success is just an empty list.
 * restore replaces this list with the copied message's list. toJson serializes the whole message
 * with a Gson that writes each enum as its name().
 */
package com.ixlatra.service.ui.message;

import com.ixlatra.common.CPErrors;
import com.renrilin.messaging.message.ResponseMessage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the service's answers to the UI: successful unless an error was added.
 */
public abstract class AbstractServiceResponseMessage extends ResponseMessage implements IServiceResponseMessage, IHttpMessage {
    private static final long serialVersionUID = -3946301717468262186L;

    /** An error's id is written as its name. */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeHierarchyAdapter(Enum.class, (JsonSerializer<Enum<?>>) (e, type, context) -> new JsonPrimitive(e.name())).create();

    private final List<CPErrors.Error> errors = new ArrayList<CPErrors.Error>();

    /** The legacy type id: each class's serialVersionUID. */
    @Override
    public long getRemoteId() {
        // Each subclass reports its own serialVersionUID, e.g. 1L for a class that declares 1L.
        return ObjectStreamClass.lookup(getClass()).getSerialVersionUID();
    }

    public boolean isSuccess() {
        return errors.isEmpty();
    }

    public List<CPErrors.Error> getErrors() {
        // The list itself, not a copy: adding to it also changes isSuccess.
        return errors;
    }

    @Override
    public void addError(Enum<?> error, Object... args) {
        errors.add(new CPErrors.Error(error, args));
    }

    @Override
    protected void restore(Object o) {
        super.restore(o);
        // Cleared before copying, so restoring onto a message that already has errors does not
        // duplicate them.
        errors.clear();
        errors.addAll(((AbstractServiceResponseMessage) o).errors);
    }

    @Override
    public String toJson() {
        // Gson uses the runtime class, so the fields of subclasses are included.
        return GSON.toJson(this);
    }
}
