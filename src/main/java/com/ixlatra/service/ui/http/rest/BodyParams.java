/*
 * Holds a request's raw JSON text and parses it once, on the first named lookup. The typed getters
 * all go through one private lookup that treats an absent name and a JSON null alike. The required
 * getters turn a missing or non-numeric value into BadRequestException.
 */
package com.ixlatra.service.ui.http.rest;

import com.ixlatra.service.ui.http.BadRequestException;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The JSON body of a request.
 */
public class BodyParams {
    private final String json;
    /**
     * Stays null until a value is first asked for, then is reused for every later lookup.
     */
    private JsonObject object;

    public BodyParams(String json) {
        this.json = json;
    }

    public String getRawJson() {
        return json;
    }

    private JsonElement get(String name) {
        if (object == null) {
            // A null or blank body acts as an empty object, so every name is absent; a body that
            // is not a JSON object makes getAsJsonObject throw.
            object = json == null || json.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(json).getAsJsonObject();
        }
        final JsonElement e = object.get(name);
        // {"a":null} and a body without "a" both give null here.
        return e == null || e.isJsonNull() ? null : e;
    }

    /** Null when absent. */
    public String getStringOptional(String name) {
        final JsonElement e = get(name);
        return e == null ? null : e.getAsString();
    }

    public String getString(String name) throws BadRequestException {
        final String s = getStringOptional(name);
        if (s == null) {
            throw new BadRequestException("Missing " + name);
        }
        return s;
    }

    public long getLong(String name) throws BadRequestException {
        try {
            // getString also accepts a JSON number, so {"n":42} gives 42, while "4.2" lands in the
            // catch below.
            return Long.parseLong(getString(name));
        } catch (NumberFormatException e) {
            throw new BadRequestException("Not a number: " + name, e);
        }
    }

    @Override
    public String toString() {
        return json;
    }
}
