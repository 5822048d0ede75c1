package com.renrilin.utils.properties;

/**
 * A property wrapping any Enum class.
 */
public class EnumProperty<T extends Enum<T>> extends AbstractProperty<T> {

	private Class<T> enumType;

	/**
	 * Constructor
	 * @param type the enum class of this property
	 */
	private EnumProperty(Class<T> type) {
		this.enumType = type;
	}

	/**
	 * A static, generic creator. This lets us use type inferring to make the initializer in the property simpler.
	 * You can do: public static final EnumProperty<LoggingAppender> LOG_FILE =
	 * EnumProperty.forEnum(LoggingAppender.class);
	 */
	public static <T extends Enum<T>> EnumProperty forEnum(Class<T> type) {
		return new EnumProperty<T>(type);
	}

	@Override
	protected T parseValue(String valueString) {
		// The match is against the exact constant name and is case-sensitive. An unknown name
		// throws IllegalArgumentException.
		return Enum.valueOf(enumType, valueString);
	}

}
