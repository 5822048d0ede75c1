package com.renrilin.utils.properties;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A default of a {@link Property} that applies only on the given OSes or in the given clusters.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PropertyDefault {

    /** The OSes a default can be given for; the names are those of {@link com.renrilin.utils.Os}. */
    enum Os {
        Windows, Macintosh, Linux, Solaris;

        public static Os valueOf(com.renrilin.utils.Os os) {
            return valueOf(os.name());
        }
    }

    /** The clusters the application runs in: production, or any other. */
    enum Cluster {
        PRD, NOT_PRD
    }

    String defaultValue();

    Cluster[] cluster() default {};

    Os[] os() default {};
}
