package com.renrilin.utils.properties;

import com.renrilin.utils.SystemProperties;
import com.google.common.collect.Maps;

import java.util.Map;

/**
 * Base class used to represent a system property. This is not intended for application use.
 * 
 * The value is read from SystemProperties on each call to getValue(). If no value is set, the default for the
 * current OS, then the current cluster, then the plain default is used.
 * 
 * @param <T>
 *            The type of the property.
 */
public abstract class AbstractProperty<T> {
	private String propertyName;
	private String description;
	private boolean isRequired;
	private boolean isLocked;
	private boolean requiresRestart;
	private boolean exposed;
	private boolean webRequestable;

	private final PropertyDefaults defaults = new PropertyDefaults();

	protected AbstractProperty() {
		// do nothing
	}

	/**
	 * This constructor is deprecated. Prefer the static factory methods of the concrete property classes.
	 */
	@Deprecated
	protected AbstractProperty(String propertyName, T defaultValue) {
		this.propertyName = propertyName;
		defaults.defaultValue = defaultValue;
	}

	final public String getPropertyName() {
		return propertyName;
	}

	final void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	final public String getDescription() {
		return description;
	}

	final void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Gets the default value of this property
	 * 
	 * @return value
	 */
	final public T getDefaultValue() {
		// The OS default wins over a cluster default, which wins over the plain default.
		// Os.valueOf throws IllegalArgumentException if the OS string matches no constant exactly,
		// and throws for required properties as well.
		return defaults.getDefault(PropertyDefault.Os.valueOf(SystemProperties.getOs()), SystemProperties.getCluster());
	}

	final public boolean getRequiresRestart() {
		return requiresRestart;
	}

	final void setRequiresRestart(boolean requiresRestart) {
		this.requiresRestart = requiresRestart;
	}

	final public boolean isExposed() {
		return exposed;
	}

	final void setExposed(boolean exposed) {
		this.exposed = exposed;
	}

	final public boolean isWebRequestable() {
		return webRequestable;
	}

	final void setWebRequestable(boolean webRequestable) {
		this.webRequestable = webRequestable;
	}

	final public boolean isLocked() {
		return isLocked;
	}

	final void setIsLocked(boolean isLocked) {
		this.isLocked = isLocked;
	}

	final public boolean isRequired() {
		return isRequired;
	}

	final void setIsRequired(boolean isRequired) {
		this.isRequired = isRequired;
	}

	final void setDefaultFromString(String def) {
		// A null default is stored as null and never passed to parseValue, so subclasses need not
		// handle null input.
		this.setDefault(def == null ? null : parseValue(def));
	}

	final void setDefault(T def) {
		this.defaults.defaultValue = def;
	}

	final void addOsDefault(PropertyDefault.Os os, String def) {
		// Each OS may get only one default. A second add throws instead of overwriting the first.
		if (this.defaults.osDefaults.containsKey(os))
			throw new UnsupportedOperationException("Can't re-add an OS default value.  OS = " + os + ", value = "
					+ def + ", existingValue = " + this.defaults.osDefaults.get(os));
		this.defaults.osDefaults.put(os, this.parseValue(def));
	}

	final void addClusterDefault(PropertyDefault.Cluster[] clsters, String def) {
		for (PropertyDefault.Cluster cluster : clsters) {
			// If a later cluster in the array is a duplicate, the clusters before it are already
			// stored when this throws.
			if (this.defaults.clusterDefaults.containsKey(cluster)) {
				throw new UnsupportedOperationException("Can't re-add a cluster default value.  Cluster = " + cluster
						+ ", value = " + def + ", existingValue = " + this.defaults.clusterDefaults.get(cluster));
			}
			// The same string is parsed again for every cluster, so a bad value fails on the first
			// cluster.
			this.defaults.clusterDefaults.put(cluster, this.parseValue(def));
		}
	}

	/**
	 * Get the optional value from SystemProperties
	 * 
	 * @return the string value from SystemProperties
	 */
	private String getValueOptional() {
		return SystemProperties.getOptional(propertyName);
	}

	/**
	 * Get value from SystemProperties, throws exception if it's missing
	 * 
	 * @return the string value from SystemProperties
	 */
	private String getValueRequired() {
		return SystemProperties.getRequired(propertyName);
	}

	/**
	 * Gets the value of this property, falling back to the default when no value is set.
	 * 
	 * @return the value
	 */
	final public T getValue() {
		if (this.propertyName == null) {
			// The name is assigned from annotations, so a property read before that step gets one
			// retry here. If it still has no name, the read fails.
			SystemProperties.initializePropertyAnnotations(); // initialize it from the annotations. It might have worked.
			if (this.propertyName == null) {
				throw new IllegalStateException("Property has not been initialized.");
			}
		}

		String value;
		// Per its doc, getRequired throws when the value is missing. Required properties never
		// fall back to defaults.
		if (isRequired) {
			value = getValueRequired();
		} else {
			value = getValueOptional();
		}
		// Only a non-null value is parsed. A set but malformed value throws from parseValue rather
		// than using the default.
		return value == null ? getDefaultValue() : parseValue(value);
	}

	/**
	 * Parse a string into the value type of the property. Must be overridden by subclasses.
	 */
	protected abstract T parseValue(String valueString);

	public String getDefaultValueAsString() {
		return String.valueOf(getDefaultValue());
	}

	public String valueToString(T value) {
		return value == null ? null : value.toString();
	}

	protected final void setValue(T value) {
		// This always throws, so a property value can't be changed through this object.
		throw new UnsupportedOperationException(
				"This is not the method you are looking for (hand wave). Use PropertySetCmd instead.");
	}

	/**
	 * A struct to store the various types of defaults on a property.
	 */
	private class PropertyDefaults {
		private T defaultValue;
		private final Map<PropertyDefault.Os, T> osDefaults = Maps.newHashMap();
		private final Map<PropertyDefault.Cluster, T> clusterDefaults = Maps.newHashMap();

		public T getDefault(PropertyDefault.Os os, PropertyDefault.Cluster cluster) {
			// Even asking for the default of a required property throws, including through
			// getDefaultValue and getDefaultValueAsString.
			if (isRequired) {
				throw new UnsupportedOperationException(
						"Defaults are not supported on a property that requires a value. name=" + getPropertyName());
			}
			// An OS default hides every cluster default for that OS.
			if (osDefaults.containsKey(os))
				return osDefaults.get(os);

			// A null cluster skips cluster defaults and goes straight to the plain default.
			if ((cluster != null) && (clusterDefaults.containsKey(cluster))) {
				return clusterDefaults.get(cluster);
			}

			return defaultValue;
		}
	}

	@Override
	public String toString() {
		return "AbstractProperty [propertyName=" + propertyName + ", description=" + description + ", isRequired="
				+ isRequired + ", isLocked=" + isLocked + ", requiresRestart=" + requiresRestart + ", defaults="
				+ defaults + "]";
	}

}
