package com.renrilin.config;

import com.renrilin.event.IEvent;

/**
 * Base of the events a {@link ConfigItem} sends when its value changes. Each subclass names one item; a listener
 * registers for it with {@link ConfigItem#addListener}. Subclasses need a no-argument constructor.
 */
public abstract class AConfigItemModifiedEvent implements IEvent {
    private ConfigItem<?> source;
    private Object oldValue;
    private Object newValue;

    void init(ConfigItem<?> source, Object oldValue, Object newValue) {
        this.source = source;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    @Override
    public ConfigItem<?> getSource() {
        return source;
    }

    @Override
    public String toString() {
        return getName() + "[old=" + oldValue + ", new=" + newValue + "]";
    }
}
