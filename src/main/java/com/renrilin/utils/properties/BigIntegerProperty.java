package com.renrilin.utils.properties;

import java.math.BigInteger;

/**
 * A property wrapping a BigInteger
 */
public class BigIntegerProperty extends AbstractProperty<BigInteger> {

	/**
	 * Factory method for creating a BigIntegerProperty
	 * @return the property
	 */
	public static BigIntegerProperty create() {
		return new BigIntegerProperty();
	}

	/**
	 * Constructor. Note that the required and locked flags are set during initialization
	 * via annotations.
	 */
	protected BigIntegerProperty() {
	}

	@Override
	protected BigInteger parseValue(String valueString) {
		// Decimal text only. Anything else throws NumberFormatException.
		return new BigInteger(valueString);
	}

}
