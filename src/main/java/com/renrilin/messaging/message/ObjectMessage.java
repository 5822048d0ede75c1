/*
 * Holds one payload object and serializes it through compression instead of Message's own
 * serializer. A null payload is written as an empty array, and an empty or null input on reading
 * leaves the payload untouched, so a null payload round-trips to null on a fresh instance. Unlike
 * Message, both directions throw a RuntimeException on failure instead of logging it.
 */
package com.renrilin.messaging.message;

import com.renrilin.io.CompressUtility;
import com.renrilin.io.CompressUtilityWhitelist;
import com.renrilin.utils.ByteArray;
import com.google.common.annotations.VisibleForTesting;

public abstract class ObjectMessage extends Message  {
	private static final long serialVersionUID = -7878053748869278142L;

	@VisibleForTesting
	protected Object object;
	
	public ObjectMessage() {
	}
	
	public ObjectMessage(Object object) {
		this.object = object;
	}
	
	public Object getObject() {
		return this.object;
	}
	
	protected void setObject(Object object) {
		this.object = object;
	}

	public byte[] toBytes() {
		try {
			return (this.object != null ? CompressUtility.compressObject(this.object) : ByteArray.EMPTY_ARRAY);
		}
		catch (Exception e) {
			throw new RuntimeException("Exception compressing payload object - this.object=" + this.object, e);
		}
	}
	
	public void fromBytes(byte[] bytes) {
		if (bytes != null && bytes.length > 0) {
			try {
				// Decompression goes through a separate whitelist utility, not through the
				// CompressUtility used by toBytes.
				this.object = CompressUtilityWhitelist.uncompressObject(bytes);
			}
			catch (Exception e) {
				throw new RuntimeException("Exception uncompressing payload object!", e);
			}
		}
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer
			.append(getClass().getSimpleName())
			.append("@")
			.append(hashCode())
			.append("[ ");
		buffer.append(this.object);
		buffer.append(" ]");
		return buffer.toString();
	}
}
