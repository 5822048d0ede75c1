package com.renrilin.config;

/**
 * How a config is read or written: whether defaults are being applied, whether client-only items take part,
 * whether the XML is formatted, and how values from the authority are merged.
 */
public class ConfigProperties {

    public enum MergeMode {
        /** Values come from the authority and replace the local ones that are not client only. */
        AuthorityUpdate
    }

    private boolean applyingDefaults;
    private boolean clientOnly;
    private boolean format = true;
    private MergeMode mergeMode;

    public void setApplyingDefaults(boolean applyingDefaults) {
        this.applyingDefaults = applyingDefaults;
    }

    public boolean isClientOnly() {
        return clientOnly;
    }

    public void setClientOnly(boolean clientOnly) {
        this.clientOnly = clientOnly;
    }

    public boolean isFormat() {
        return format;
    }

    public void setFormat(boolean format) {
        this.format = format;
    }

    public void setMergeMode(MergeMode mergeMode) {
        this.mergeMode = mergeMode;
    }

    @Override
    public String toString() {
        return "ConfigProperties[applyingDefaults=" + applyingDefaults + ", clientOnly=" + clientOnly + ", format="
                + format + ", mergeMode=" + mergeMode + "]";
    }
}
