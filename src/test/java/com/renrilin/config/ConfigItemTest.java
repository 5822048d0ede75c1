/*
 * Checks that ConfigItem publishes its registered modification event only when setValue changes
 * the value. It also checks that Listener routes that event to the target's handler with the most
 * specific parameter type. Target records what each handler received, so each test reads its two
 * lists to see which overload ran and how often.
 */
package com.renrilin.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.renrilin.event.IEvent;
import com.renrilin.event.Listener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ConfigItemTest {

    /**
     * Two separate subclasses let a test tell which event type the item fired by the handler
     * overload it reaches.
     */
    public static class ProxyModifiedEvent extends AConfigItemModifiedEvent {
    }

    public static class LocaleModifiedEvent extends AConfigItemModifiedEvent {
    }

    /** A target like the service: one handler per event type, and a catch-all. */
    public static class Target {
        final List<AConfigItemModifiedEvent> proxy = new ArrayList<AConfigItemModifiedEvent>();
        final List<IEvent> other = new ArrayList<IEvent>();

        public void handleEvent(ProxyModifiedEvent e) {
            proxy.add(e);
        }

        /**
         * Takes every event that has no more specific overload; LocaleModifiedEvent lands here
         * because Target declares no handler for it.
         */
        public void handleEvent(IEvent e) {
            other.add(e);
        }
    }

    @Test
    public void changedValueFiresTheRegisteredEventToTheMostSpecificHandler() {
        Target target = new Target();
        ConfigItem<Boolean> useProxy = new ConfigItem<Boolean>(false);
        useProxy.addListener(new Listener(target), ProxyModifiedEvent.class);

        useProxy.setValue(true);

        assertEquals(1, target.proxy.size());
        AConfigItemModifiedEvent e = target.proxy.get(0);
        assertSame(useProxy, e.getSource());
        assertTrue(target.other.isEmpty());
    }

    @Test
    public void sameValueFiresNothingAndOtherEventsGoToTheCatchAll() {
        Target target = new Target();
        ConfigItem<String> locale = new ConfigItem<String>();
        locale.addListener(new Listener(target), LocaleModifiedEvent.class);

        // The item starts with no value, so setting null is not a change: nothing fires and
        // hasValue stays false.
        locale.setValue(null);
        assertTrue(target.other.isEmpty());
        assertFalse(locale.hasValue());

        locale.setValue("fr_FR");
        assertEquals(1, target.other.size());
        assertTrue(target.other.get(0) instanceof LocaleModifiedEvent);
        assertTrue(locale.hasValue());
        // An empty string is kept as the value, yet hasValue still reports it as unset.
        assertEquals("", new ConfigItem<String>("").getValue());
        assertFalse(new ConfigItem<String>("").hasValue());
    }
}
