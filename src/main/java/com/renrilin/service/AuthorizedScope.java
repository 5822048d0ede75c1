package com.renrilin.service;

import com.google.inject.Key;
import com.google.inject.Provider;
import com.google.inject.Scope;

import java.util.HashMap;
import java.util.Map;

/**
 * The scope bound to AuthScope. Each authorized injector configures a new instance, so objects
 * live as long as that authorization and are made again after the next one.
 */
public class AuthorizedScope implements Scope {
    private final Map<Key<?>, Object> instances = new HashMap<Key<?>, Object>();

    @Override
    public <T> Provider<T> scope(final Key<T> key, final Provider<T> unscoped) {
        return new Provider<T>() {
            @Override
            @SuppressWarnings("unchecked")
            public T get() {
                synchronized (instances) {
                    T instance = (T) instances.get(key);
                    if (instance == null) {
                        instance = unscoped.get();
                        instances.put(key, instance);
                    }
                    return instance;
                }
            }

            @Override
            public String toString() {
                return "AuthorizedScope(" + unscoped + ")";
            }
        };
    }

    @Override
    public String toString() {
        return "AuthScope";
    }
}
