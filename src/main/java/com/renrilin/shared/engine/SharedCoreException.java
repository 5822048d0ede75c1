package com.renrilin.shared.engine;

import com.renrilin.shared.engine.EventStoreJNA.c42_eventstore_error;

/**
 * An error reported by the native event store, with its message.
 */
public class SharedCoreException extends Exception {

	private static final long serialVersionUID = 1L;

	public SharedCoreException(c42_eventstore_error error) {
		super(error.getPointer().getString(0));
	}

	public static void throwIfError(c42_eventstore_error error) throws SharedCoreException {
		if (error != null) {
			throw new SharedCoreException(error);
		}
	}
}
