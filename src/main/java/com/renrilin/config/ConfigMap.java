package com.renrilin.config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An ordered map of config sections, each kept under the key the subclass reads off it.
 */
public abstract class ConfigMap<K, V> implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Map<K, V> map = new LinkedHashMap<K, V>();

    /** The key a value is kept under. */
    protected abstract K getKey(V value);

    public synchronized List<V> values() {
        return new ArrayList<V>(map.values());
    }

    public synchronized V get(K key) {
        return map.get(key);
    }

    /** Adds the value, replacing one with the same key; true if none was kept under the key before. */
    public synchronized boolean add(V value) {
        return map.put(getKey(value), value) == null;
    }

    public synchronized boolean remove(K key) {
        return map.remove(key) != null;
    }

    public synchronized boolean removeValue(V value) {
        return map.remove(getKey(value)) != null;
    }

    public synchronized void clear() {
        map.clear();
    }

    public synchronized int size() {
        return map.size();
    }

    @Override
    public synchronized String toString() {
        return map.values().toString();
    }
}
