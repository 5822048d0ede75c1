package com.renrilin.service.settings;

import java.io.Serializable;

/**
 * A setting's value, with the time the authority (or this client) last set it.
 */
public class SettingValue implements Serializable {
    private static final long serialVersionUID = -6121913391002651127L;

    public final String value;
    public final long timestamp;

    public SettingValue(String value, long timestamp) {
        this.value = value;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "SettingValue[value=" + value + ", timestamp=" + timestamp + "]";
    }
}
