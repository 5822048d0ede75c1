/*
 * Throws IllegalArgumentException for null arguments or ids of the wrong byte length, before they
 * reach the native store. Array checks reject a null array, then check each element in order and
 * fail at the first bad one.
 */
package com.renrilin.shared.engine;

/**
 * Argument checks made before anything reaches the native store.
 */
public final class SafetyChecks {

	private SafetyChecks() {
	}

	public static void validateNotNull(Object value) {
		if (value == null) {
			throw new IllegalArgumentException("null argument");
		}
	}

	public static void validateFileId(byte[] fileId) {
		validateLength(fileId, CoreEventStore.FILE_ID_LENGTH, "file id");
	}

	public static void validateVersionId(byte[] versionId) {
		validateLength(versionId, CoreEventStore.VERSION_ID_LENGTH, "version id");
	}

	public static void validateFileIds(byte[][] fileIds) {
		validateNotNull(fileIds);
		for (byte[] fileId : fileIds) {
			validateFileId(fileId);
		}
	}

	public static void validateObjectArray(Object[] values) {
		validateNotNull(values);
		for (Object value : values) {
			validateNotNull(value);
		}
	}

	/**
	 * Null is checked first, so a null id fails with "null argument" instead of a
	 * NullPointerException on id.length.
	 */
	private static void validateLength(byte[] id, int length, String what) {
		validateNotNull(id);
		if (id.length != length) {
			throw new IllegalArgumentException(what + " must be " + length + " bytes, not " + id.length);
		}
	}
}
