package com.renrilin.utils.properties;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names a static property field of a {@link PropertyContainer} class: the system property it reads and its default.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Property {
    String name();

    /** The default as text; empty means no default. */
    String defaultValue() default "";

    boolean requiresRestart() default false;
}
