package com.renrilin.bandwidth;

import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Utility class that converts a JSON string to a {@link NetworkUtilizationSites} object and vice versa.
 * 
 */
public final class NetworkUtilizationSitesJSONAdapter {

    /**
     * Converts a JSON string to a {@link NetworkUtilizationSites} object. Validates the created object before
     * returning.
     * 
     * @param json - A JSON String.
     * @return A new {@link NetworkUtilizationSites} object instance.
     * @throws IllegalArgumentException If the json arg is not acceptable or if the instantiation of the
     *             {@link NetworkUtilizationSites} object fails during the call to
     *             {@link NetworkUtilizationSites#validate()}.
     */
    public static NetworkUtilizationSites fromJson(String json)
        throws IllegalArgumentException {
        // A null string fails here with an IllegalArgumentException that carries no message.
        Preconditions.checkArgument(json != null);
        JsonParser parser = new JsonParser();
        JsonObject jsonObject;

        try {
            // Any JSON value parses, but only an object can hold the fields read below. Arrays,
            // primitives and JSON null fail the cast and are reported as invalid JSON.
            jsonObject = (JsonObject) parser.parse(json);
        } catch (JsonParseException | ClassCastException e) {
            // OK to catch ClassCastExeception as we are about to throw a new Exception.
            throw new IllegalArgumentException(String.format("Given JSON string is invalid: %s", e.getMessage()));
        }

        JsonElement versionObj = jsonObject.get("version");
        // JsonPrimitive is final, so this exact-class test rejects objects, arrays and JsonNull.
        // Only strings, numbers and booleans get through.
        if (versionObj == null || versionObj.getClass() != JsonPrimitive.class) {
            throw new IllegalArgumentException("Given Json string does not contain a version value");
        }

        Double version;
        try {
            // The version is a double because GsonBuilder.setVersion takes one. A numeric string
            // such as "1.5" is accepted as well as a number.
            version = versionObj.getAsDouble();
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(String.format("Given Json string has an illegal version value: %s",
                e.getMessage()));
        }

        // Create/get the gson object with the right "version"
        Gson gson = gsonForVersion(version);

        // Convert the JSON to the Java object
        NetworkUtilizationSites sites;
        try {
            // The whole string is parsed a second time, now with the versioned Gson. Fields whose
            // version annotations exclude this version are skipped.
            sites = gson.fromJson(json, NetworkUtilizationSites.class);
        } catch (JsonIOException | JsonSyntaxException e) {
            // A non-boolean in a Boolean field also ends up here. Gson wraps the
            // IllegalStateException from StrictBooleanTypeAdapter in a JsonSyntaxException.
            throw new IllegalArgumentException(String.format(
                "Failed to convert the given Json string to a NetworkUtilizationSites object: %s", e.getMessage()));
        }

        // Validate
        sites.validate();

        return sites;
    }

    /**
     * Converts a {@link NetworkUtilizationSites} object to a JSON String.
     * 
     * @param sites An instance of {@link NetworkUtilizationSites}.
     * @return The given object converted to a JSON string.
     * @throws IllegalArgumentException If the given sites argument is null.
     */
    public static String toJson(NetworkUtilizationSites sites)
        throws IllegalArgumentException {
        if (sites == null) {
            throw new IllegalArgumentException("sites is null");
        }

        // Get the gson object with the right "version"
        Gson gson = gsonForVersion(sites.getVersion());

        // Serialization uses the object's own version, so a round trip through fromJson keeps the
        // same set of fields.
        return gson.toJson(sites);
    }

    private static Gson gsonForVersion(double version) {
        // A new Gson is built on every call because the version is fixed when it is built. The
        // strict adapter covers only the boxed Boolean type.
        return new GsonBuilder().setVersion(version)
            .registerTypeAdapter(Boolean.class, new StrictBooleanTypeAdapter()).create();
    }

    /**
     * Gson TypeAdapter that forces strict when handling Booleans. If the {@link #read(JsonReader)} encounters a boolean
     * that is anything besides TRUE or FALSE an exception will be thrown. This will prevent non-boolean representations
     * from being deserialized as booleans; e.g. "foo" gets deserialized to false, 0.5 to true, etc.
     */
    private static class StrictBooleanTypeAdapter extends TypeAdapter<Object> {

        @Override
        public Object read(JsonReader reader)
            throws IOException {
            JsonToken next = reader.peek();
            if (next == JsonToken.NULL) {
                // The null token must be consumed, or the reader would not move past it.
                reader.nextNull();
                return null;
            }
            // nextBoolean throws IllegalStateException for strings and numbers, so a quoted "true"
            // or a 1 is rejected instead of being coerced.
            return reader.nextBoolean();
        }

        @Override
        public void write(JsonWriter writer, Object value)
            throws IOException {
            if (value == null) {
                writer.nullValue();
                return;
            }
            // The cast assumes that only Boolean values reach this adapter, because it is
            // registered for Boolean.class.
            writer.value((Boolean) value);
        }
    }
}
