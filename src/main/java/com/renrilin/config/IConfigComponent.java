package com.renrilin.config;

import java.io.Serializable;

/**
 * A section of a config: a holder of {@link ConfigItem} fields (and nested sections) named by their ConfigId.
 */
public interface IConfigComponent extends Serializable {
}
