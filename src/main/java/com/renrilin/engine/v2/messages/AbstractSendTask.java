/*
 * Base for queued send tasks: holds the plan id and transaction id they share, and leaves the size
 * estimate that ISized requires to each subclass.
 */
package com.renrilin.engine.v2.messages;

import com.renrilin.keys.PlanUid;
import com.renrilin.queue.ISized;

public abstract class AbstractSendTask implements ISized {

	private final PlanUid planUid;
	private final long txId;

	public AbstractSendTask(PlanUid planUid, long txId) {
		this.planUid = planUid;
		this.txId = txId;
	}

	@Override
	abstract public int size();

	public PlanUid getPlanUid() {
		return this.planUid;
	}

	public long getTxId() {
		return txId;
	}

}
