/*
 * Queues one transport block for sending; its size is 75 bytes of fixed overhead plus the block
 * data length, so 1000 data bytes give 1075 and no data gives 75.
 */
package com.renrilin.engine.v2.messages;

import com.renrilin.keys.PlanUid;

public class BlockSendTask extends AbstractSendTask {

	private final TransportBlock block;

	public BlockSendTask(PlanUid planUid, long txId, TransportBlock block) {
		super(planUid, txId);
		this.block = block;
	}

	@Override
	public int size() {
		// fixed overhead plus the block data itself
		int length = 75;
		if (block.getBlockData() != null) {
			length += block.getBlockData().length;
		}
		return length;
	}

	public TransportBlock getTransportBlock() {
		return this.block;
	}
}
