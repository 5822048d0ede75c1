/*
 * Checks typed properties declared through annotations on the fields of Config. Each value is read
 * from the system properties when it is asked for, falling back to the annotation's default. A
 * setProperty made after Config has loaded therefore changes the next read. After each test, clear
 * removes every property that was set, together with BUILD_ENV, and reruns SystemProperties.init,
 * so the next test starts from the default cluster.
 */
package com.renrilin.utils.properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.renrilin.utils.SystemProperties;
import com.renrilin.utils.SystemProperty;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

/**
 * Typed properties named by their annotations, read from the system properties with their defaults.
 */
public class PropertiesTest {

    @PropertyContainer
    public static class Config {
        /**
         * With nothing set, it reads as 4.
         */
        @Property(name = "test.props.workers", defaultValue = "4")
        public static final IntProperty WORKERS = IntProperty.create();

        /**
         * The plain default false applies in production, and the NOT_PRD cluster default of true
         * applies elsewhere.
         */
        @Property(name = "test.props.enabled", defaultValue = "false")
        @PropertyDefault(defaultValue = "true", cluster = PropertyDefault.Cluster.NOT_PRD)
        public static final BooleanProperty ENABLED = BooleanProperty.create();

        /**
         * Values are split on ";", so the default "A;B" gives A and B.
         */
        @Property(name = "test.props.ciphers", defaultValue = "A;B")
        public static final StringListProperty CIPHERS = StringListProperty.create(";");

        /**
         * The values are in seconds, so the default "30" reads as 30000 when asked for in
         * milliseconds.
         */
        @Property(name = "test.props.timeout", defaultValue = "30")
        public static final TimeProperty TIMEOUT = TimeProperty.create(TimeUnit.SECONDS);

        /**
         * With no default and nothing set, the value is null.
         */
        @Property(name = "test.props.name")
        public static final StringProperty NAME = StringProperty.create();
    }

    @After
    public void clear() {
        // NAME is never set, so it is not in the list.
        for (String p : new String[] { "test.props.workers", "test.props.enabled", "test.props.ciphers",
                "test.props.timeout", SystemProperty.BUILD_ENV }) {
            System.clearProperty(p);
        }
        // Without this, the cluster from the "dev" BUILD_ENV would remain in effect for later
        // tests.
        SystemProperties.init();
    }

    @Test
    public void annotationsGiveDefaults() {
        assertEquals(4, Config.WORKERS.getValueAsPrimitive());
        assertEquals(Arrays.asList("A", "B"), Config.CIPHERS.getValue());
        assertEquals(Long.valueOf(30000L), Config.TIMEOUT.getValue(TimeUnit.MILLISECONDS));
        assertNull(Config.NAME.getValue());
    }

    @Test
    public void setValuesAreParsedByType() {
        // The surrounding spaces are trimmed, so " 12 " reads as 12.
        System.setProperty("test.props.workers", " 12 ");
        System.setProperty("test.props.enabled", "TRUE");
        // Each item is trimmed and empty items are dropped, so "x; y;;z " gives x, y and z.
        System.setProperty("test.props.ciphers", "x; y;;z ");
        // "2" seconds reads as 2000 milliseconds.
        System.setProperty("test.props.timeout", "2");
        assertEquals(12, Config.WORKERS.getValueAsPrimitive());
        assertTrue(Config.ENABLED.getValueAsPrimitive());
        assertEquals(Arrays.asList("x", "y", "z"), Config.CIPHERS.getValue());
        assertEquals(Long.valueOf(2000L), Config.TIMEOUT.getValue(TimeUnit.MILLISECONDS));

        // A value that does not parse throws NumberFormatException instead of falling back to the
        // default "4".
        System.setProperty("test.props.workers", "many");
        try {
            Config.WORKERS.getValue();
            fail("a malformed value must not fall back to the default");
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void clusterDefaultAppliesOutsideProduction() {
        // The production default applies before BUILD_ENV is set.
        assertFalse(Config.ENABLED.getValueAsPrimitive());
        System.setProperty(SystemProperty.BUILD_ENV, "dev");
        // init has to run again for the new BUILD_ENV to change the cluster and the defaults
        // chosen from it.
        SystemProperties.init();
        assertTrue(SystemProperties.isDevEnv());
        assertEquals(PropertyDefault.Cluster.NOT_PRD, SystemProperties.getCluster());
        assertTrue(Config.ENABLED.getValueAsPrimitive());
    }
}
