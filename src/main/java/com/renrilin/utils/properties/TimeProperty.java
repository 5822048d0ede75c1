package com.renrilin.utils.properties;

import java.util.concurrent.TimeUnit;

import org.joda.time.Period;

/**
 * A property wrapping time units.
 */
public class TimeProperty extends LongProperty {
	private final TimeUnit definedUnit;

	/**
	 * Factory method for creating a TimeProperty
	 *
	 * @param units
	 *            the TimeUnit this property is defined in
	 * @return the property
	 */
	public static TimeProperty create(TimeUnit units) {
		return new TimeProperty(units);
	}

	/**
	 * Constructor
	 * @param units the TimeUnit this property is defined in
	 */
	private TimeProperty(TimeUnit units) {
		this.definedUnit = units;
	}

	/**
	 * @param particularTimeUnit the units to return the value in
	 * @return the value
	 */
	public Long getValue(TimeUnit particularTimeUnit) {
		// This is null only when neither a value nor a default is set.
		Long valueInDefinedUnit = getValue();
		if (valueInDefinedUnit == null)
			return null;

		// TimeUnit.convert truncates and saturates at Long limits. For example, 90 seconds asked
		// for in minutes gives 1.
		return particularTimeUnit.convert(valueInDefinedUnit.longValue(), this.definedUnit);
	}

	public TimeUnit getDefinedUnit() {
		return this.definedUnit;
	}

	/**
	 * @return the time represented as a joda time Period.
	 * Will be null if the value is null.
	 */
	public Period asPeriod() {
		Long millis = getValue(TimeUnit.MILLISECONDS);
		// The Period is built from milliseconds, so a coarser defined unit loses no precision
		// here.
		return (millis == null ? null : new Period(millis.longValue()));
	}
}
