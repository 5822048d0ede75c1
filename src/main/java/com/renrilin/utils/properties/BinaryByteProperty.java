package com.renrilin.utils.properties;

import com.renrilin.io.BinaryByteUnit;
import com.google.common.base.Preconditions;

import java.math.BigInteger;

/**
 * A property wrapping byte units.
 */
public class BinaryByteProperty extends BigIntegerProperty {
	private final BinaryByteUnit definedUnit;
	private final BigInteger maxInUnit;

	/**
	 * Factory method for creating a BinaryByteProperty with no maximum value
	 *
	 * @param units
	 *            the BinaryByteUnit this property is defined in
	 * @return the property
	 */
	public static BinaryByteProperty create(BinaryByteUnit units) {
		// The cast selects the BigInteger overload, because a bare null would match both the
		// BigInteger and Long overloads.
		return create(units, (BigInteger) null);
	}

	public static BinaryByteProperty create(BinaryByteUnit units, BigInteger maxInUnits) {
		return new BinaryByteProperty(units, maxInUnits);
	}

	public static BinaryByteProperty create(BinaryByteUnit units, Long maxInUnits) {
		BigInteger maxInUnit = (maxInUnits == null ? null : BigInteger.valueOf(maxInUnits.longValue()));
		return new BinaryByteProperty(units, maxInUnit);
	}

	/**
	 * Constructor. Note that the required and locked flags are set during initialization
	 * via annotations.
	 *
	 * @param definedUnit  the BinaryByteUnit this property is defined in
	 * @param maxInUnit    max (inclusive) in the defined unit (or null if no max)
	 */
	private BinaryByteProperty(BinaryByteUnit definedUnit, BigInteger maxInUnit) {
		// A null max means no limit, and a negative max is rejected. No name is assigned yet, so
		// the message shows the name as null.
		checkValueNotNegative(maxInUnit);
		this.definedUnit = definedUnit;
		this.maxInUnit = maxInUnit;
	}

	@Override
	protected BigInteger parseValue(String valueString) {
		BigInteger value = super.parseValue(valueString);
		// The max is inclusive: with a max of 100, a value of 100 passes and 101 throws. This runs
		// before the negativity check.
		if (this.maxInUnit != null && this.maxInUnit.compareTo(value) < 0) {
			throw new IllegalArgumentException(
					String.format("%d %s is greater than the max of %d %s for property %s",
							value, this.definedUnit, this.maxInUnit, this.definedUnit, this.getPropertyName()));
		}
		checkValueNotNegative(value);
		return value;
	}

	/**
	 * @param particularByteUnit
	 *            the units to return the value in
	 * @return the value
	 */
	public BigInteger getValueBI(BinaryByteUnit particularByteUnit) {
		BigInteger valueInDefinedUnit = getValue();
		if (valueInDefinedUnit == null)
			return null;

		// The stored value is always in definedUnit and is converted to the requested unit on
		// every read.
		return this.definedUnit.convertBI(valueInDefinedUnit, particularByteUnit);
	}

	/**
	 * @param particularByteUnit
	 *            the units to return the value in
	 * @return the value
	 */
	public Long getValue(BinaryByteUnit particularByteUnit) {
		BigInteger valueInDefinedUnit = getValue();
		if (valueInDefinedUnit == null)
			return null;

		// This returns null only when neither a value nor a default is set.
		return Long.valueOf(this.definedUnit.convert(valueInDefinedUnit, particularByteUnit));
	}

	private void checkValueNotNegative(BigInteger value) {
		Preconditions.checkArgument(value == null || value.compareTo(BigInteger.ZERO) >= 0,
				"%s cannot be less than 0. value = %s", this.getPropertyName(), value);
	}
}
