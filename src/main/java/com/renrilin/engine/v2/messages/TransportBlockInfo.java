/*
 * Immutable pairing of a source block checksum with a source length, with value equality over both
 * fields; the checksum may be null.
 */
package com.renrilin.engine.v2.messages;

import com.renrilin.crypto.MD5Value;

public class TransportBlockInfo {
	private final MD5Value sourceBlockChecksum;
	private final int sourceLength;
	
	public TransportBlockInfo(MD5Value sourceBlockChecksum, int sourceLength) {
		this.sourceBlockChecksum = sourceBlockChecksum;
		this.sourceLength = sourceLength;
	}

	public MD5Value getSourceBlockChecksum() {
		return sourceBlockChecksum;
	}

	public int getSourceLength() {
		return sourceLength;
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((sourceBlockChecksum == null) ? 0 : sourceBlockChecksum
						.hashCode());
		result = prime * result + sourceLength;
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		TransportBlockInfo other = (TransportBlockInfo) obj;
		if (sourceBlockChecksum == null) {
			if (other.sourceBlockChecksum != null)
				return false;
		} else if (!sourceBlockChecksum.equals(other.sourceBlockChecksum))
			return false;
		if (sourceLength != other.sourceLength)
			return false;
		return true;
	}
}
