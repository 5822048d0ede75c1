/*
 * Finds subtypes step by step: starting from the type, it asks ClassScanner which classes name the
 * current one, loads each without initializing it, keeps those assignable to the type, and then
 * searches for classes that name them.
 */
package com.renrilin.utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Finds the application's classes that implement or extend a type.
 */
public class ImplementationFinder<T> {
    private final Class<T> type;

    public ImplementationFinder(Class<T> type) {
        this.type = type;
    }

    /** The classes assignable to the type (the type itself included if it is found). */
    @SuppressWarnings("unchecked")
    public List<Class<? extends T>> getClasses() throws ClassNotFoundException {
        List<Class<? extends T>> classes = new ArrayList<Class<? extends T>>();
        // Bootstrap types have a null class loader, so the system loader is used for them.
        ClassLoader cl = type.getClassLoader() != null ? type.getClassLoader() : ClassLoader.getSystemClassLoader();
        List<String> pending = new ArrayList<String>();
        Set<String> seen = new HashSet<String>();
        pending.add(type.getName());
        while (!pending.isEmpty()) {
            String current = pending.remove(pending.size() - 1);
            for (String name : ClassScanner.findClassesNaming(current.replace('.', '/'))) {
                // seen keeps a class from being loaded or queued twice, which also ends the search
                // when two classes name each other.
                if (!seen.add(name)) {
                    continue;
                }
                // Passing false skips static initializers; a class that names the type but is not
                // assignable to it is loaded but not followed.
                Class<?> c = Class.forName(name, false, cl);
                if (type.isAssignableFrom(c)) {
                    classes.add((Class<? extends T>) c);
                    pending.add(name);
                }
            }
        }
        return classes;
    }
}
