/*
 * Pairs a block's metadata with its wire bytes and compares blocks by content. equals and hashCode
 * use the array's bytes rather than its identity, and either field may be null.
 */
package com.renrilin.engine.v2.messages;

import java.util.Arrays;

/**
 * One block as it goes on the wire: its metadata and the transformed (compressed, encrypted)
 * bytes.
 */
public class TransportBlock {
	private final TransportBlockMetadata transportBlockMetadata;
	private final byte[] blockData;

	public TransportBlock(TransportBlockMetadata transportBlockMetadata, byte[] blockData) {
		this.transportBlockMetadata = transportBlockMetadata;
		this.blockData = blockData;
	}

	public TransportBlockMetadata getTransportBlockMetadata() {
		return transportBlockMetadata;
	}

	public byte[] getBlockData() {
		return blockData;
	}

	@Override
	public int hashCode() {
		// Combines the same two fields that equals compares, so equal blocks hash alike; a null
		// array hashes to 0 through Arrays.hashCode.
		return 31 * Arrays.hashCode(blockData) + ((transportBlockMetadata == null) ? 0 : transportBlockMetadata.hashCode());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		TransportBlock other = (TransportBlock) obj;
		return Arrays.equals(blockData, other.blockData)
				&& (transportBlockMetadata == null ? other.transportBlockMetadata == null
						: transportBlockMetadata.equals(other.transportBlockMetadata));
	}

	@Override
	public String toString() {
		// Prints only the byte count, not the bytes, which keeps log lines short; a null array
		// shows as length 0.
		return "TransportBlock [metadata=" + transportBlockMetadata + ", length=" + (blockData == null ? 0 : blockData.length) + "]";
	}
}
