package com.renrilin.shared.engine;

/**
 * Holds a native object and releases it once, through _destroy, on close.
 */
public abstract class BaseJNAWrapper<T> implements AutoCloseable {

	private T obj;

	protected BaseJNAWrapper(T obj) {
		this.obj = obj;
	}

	public synchronized T getObj() {
		if (obj == null) {
			throw new IllegalStateException("already closed");
		}
		return obj;
	}

	public abstract void _destroy(T obj);

	@Override
	public synchronized void close() {
		if (obj != null) {
			_destroy(obj);
			obj = null;
		}
	}
}
