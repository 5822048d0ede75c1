/*
 * initializeAll scans the class path once per process for classes naming PropertyContainer, loads
 * each without initializing it, and passes the annotated ones to initialize. initialize configures
 * each static AbstractProperty field carrying @Property from its annotations and sets the name
 * last; a property that already has a name counts as done, so repeated calls skip it.
 */
package com.renrilin.utils.properties;

import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.utils.ClassScanner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Gives the static property fields of every {@link PropertyContainer} class their name, description and defaults
 * from the field's annotations. The classes are found on the class path once.
 */
public final class PropertyInitializer {
    private static final Logger log = LoggerFactory.getLogger(PropertyInitializer.class);

    /**
     * Guarded by the lock of the synchronized initializeAll and set before the scan, so a scan
     * that throws is not retried.
     */
    private static boolean scanned;

    private PropertyInitializer() {
    }

    public static synchronized void initializeAll() {
        if (scanned) {
            return;
        }
        scanned = true;
        // The search text is the JVM type descriptor of PropertyContainer,
        // Lcom/renrilin/utils/properties/PropertyContainer;.
        for (String name : ClassScanner.findClassesNaming("L" + PropertyContainer.class.getName().replace('.', '/') + ";")) {
            try {
                // Passing false defers static initialization; the annotation check then drops
                // classes that carry no @PropertyContainer.
                Class<?> c = Class.forName(name, false, PropertyInitializer.class.getClassLoader());
                if (c.isAnnotationPresent(PropertyContainer.class)) {
                    initialize(c);
                }
            } catch (ClassNotFoundException | LinkageError e) {
                log.warn("Unable to initialize properties of {}", name, e);
            }
        }
    }

    /** Initializes the annotated property fields of one class that are not initialized yet. */
    public static void initialize(Class<?> container) {
        for (Field f : container.getDeclaredFields()) {
            Property p = f.getAnnotation(Property.class);
            if (p == null || !Modifier.isStatic(f.getModifiers()) || !AbstractProperty.class.isAssignableFrom(f.getType())) {
                continue;
            }
            AbstractProperty<?> prop;
            try {
                f.setAccessible(true);
                // Reading the static field runs the class's static initializer if it has not run
                // yet.
                prop = (AbstractProperty<?>) f.get(null);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("Unable to read property field " + f, e);
            }
            // null while the container class is still being initialized by this thread
            if (prop == null || prop.getPropertyName() != null) {
                continue;
            }
            PropertyDescription d = f.getAnnotation(PropertyDescription.class);
            prop.setDescription(d == null ? null : d.value());
            prop.setRequiresRestart(p.requiresRestart());
            // An empty annotation default means no default for scalar properties, but a list
            // property is given "", which its parseValue turns into an empty list.
            prop.setDefaultFromString(p.defaultValue().isEmpty() && !(prop instanceof ListProperty) ? null : p.defaultValue());
            PropertyDefault pd = f.getAnnotation(PropertyDefault.class);
            if (pd != null) {
                prop.addClusterDefault(pd.cluster(), pd.defaultValue());
                for (PropertyDefault.Os os : pd.os()) {
                    prop.addOsDefault(os, pd.defaultValue());
                }
            }
            // The name is set last, so a property whose setup threw partway stays unnamed and is
            // tried again by a later call.
            prop.setPropertyName(p.name());
        }
    }
}
