/*
 * Builds a Gson from three parts registered in create: a factory for ConfigItem types, a factory
 * for fields declared as plain Enum, and an exclusion strategy. Field names from excludeFields
 * must be added before create, because the strategy reads the same set each time that Gson
 * serializes.
 */
package com.ixlatra.service.util;

import com.renrilin.config.ConfigItem;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Observable;
import java.util.Set;

/**
 * Gson for the local HTTP API: a config item stands as its bare value (read back into its own item class), and the
 * named fields and those of java.util.Observable (which Java 17 keeps closed) are left out.
 */
public class RestJsonBuilder {
    /**
     * Names are matched against fields of every class, not one class, so an excluded name is
     * skipped wherever it appears.
     */
    private final Set<String> excluded = new HashSet<String>();

    public RestJsonBuilder excludeFields(String... names) {
        excluded.addAll(Arrays.asList(names));
        return this;
    }

    public Gson create() {
        return new GsonBuilder().registerTypeAdapterFactory(CONFIG_ITEMS).registerTypeAdapterFactory(ANY_ENUM).setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                // Observable's own fields are skipped, because Gson cannot reflect into that
                // closed JDK class.
                return excluded.contains(f.getName()) || f.getDeclaringClass() == Observable.class;
            }

            @Override
            public boolean shouldSkipClass(Class<?> c) {
                // No whole class is skipped; exclusion works field by field only.
                return false;
            }
        }).create();
    }

    /** A field typed Enum<?> (an error's id) stands as the constant's name; Java 17 keeps java.lang.Enum closed. */
    private static final TypeAdapterFactory ANY_ENUM = new TypeAdapterFactory() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Only a declared type of exactly Enum matches. A concrete enum type has its own raw
            // class, so it keeps Gson's default handling.
            return type.getRawType() != Enum.class ? null : (TypeAdapter<T>) new TypeAdapter<Enum<?>>() {
                @Override
                public void write(JsonWriter out, Enum<?> e) throws IOException {
                    // A null constant is written as JSON null; any other constant is written as
                    // its name.
                    out.value(e == null ? null : e.name());
                }

                @Override
                public Enum<?> read(JsonReader in) throws IOException {
                    in.skipValue(); // the name alone can't tell which enum it was
                    return null;
                }
            };
        }
    };

    /**
     * Serializes a config item as just its value, using the adapter Gson picks for the item's
     * value type.
     */
    private static final TypeAdapterFactory CONFIG_ITEMS = new TypeAdapterFactory() {
        @Override
        @SuppressWarnings({ "unchecked", "rawtypes" })
        public <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> type) {
            // Returning null lets Gson ask the next factory, so non-ConfigItem types are left
            // alone.
            if (!ConfigItem.class.isAssignableFrom(type.getRawType())) {
                return null;
            }
            // Resolves the item's type argument through its class hierarchy. An item class
            // extending ConfigItem<Integer> gives Integer, so the item is written as a JSON
            // number.
            final Type valueType = com.google.common.reflect.TypeToken.of(type.getType())
                    .resolveType(ConfigItem.class.getTypeParameters()[0]).getType();
            final TypeAdapter<Object> values = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(valueType));
            return (TypeAdapter<T>) new TypeAdapter<ConfigItem>() {
                @Override
                public void write(JsonWriter out, ConfigItem item) throws IOException {
                    // A null item goes to the value adapter as a null value.
                    values.write(out, item == null ? null : item.getValue());
                }

                @Override
                public ConfigItem read(JsonReader in) throws IOException {
                    final ConfigItem item;
                    try {
                        // Needs a no-argument constructor on the exact item class. A missing or
                        // inaccessible constructor becomes a JsonParseException.
                        item = (ConfigItem) type.getRawType().getDeclaredConstructor().newInstance();
                    } catch (ReflectiveOperationException e) {
                        throw new JsonParseException("No plain constructor: " + type, e);
                    }
                    // Only the value comes from the JSON; anything else in the item keeps what the
                    // constructor set.
                    item.setValue(values.read(in));
                    return item;
                }
            };
        }
    };
}
