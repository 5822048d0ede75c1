/*
 * Queues one file version description for sending under a plan and transaction; its size estimate
 * is a constant 512, whatever the description holds.
 */
package com.renrilin.engine.v2.messages;

import com.renrilin.keys.PlanUid;

public class FileSendTask extends AbstractSendTask {

	private final FileVersionInfo info;

	public FileSendTask(PlanUid planUid, long txId, FileVersionInfo info) {
		super(planUid, txId);
		this.info = info;
	}

	@Override
	public int size() {
		/*
		 * return a fixed sending estimate.
		 */
		int estimatedSize = 512;
		return estimatedSize;
	}

	public FileVersionInfo getFileVersionInfo() {
		return info;
	}

	@Override
	public String toString() {
		return "FileSendTask [info=" + info + "]";
	}
}
