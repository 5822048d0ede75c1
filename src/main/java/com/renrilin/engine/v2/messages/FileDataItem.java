/*
 * Groups what is delivered for one plan and transaction: an optional file version description and
 * a list of transport blocks. Builder gathers the values, and build() validates them before the
 * private constructor copies them. Every built instance therefore has positive ids, a non-null
 * block list and at least one of the two payloads. equals and hashCode compare all four fields.
 */
package com.renrilin.engine.v2.messages;

import com.renrilin.utils.LangUtils;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;

public class FileDataItem {

	/**
	 * Held as a raw long here, unlike the PlanUid object used by the send tasks; validate requires
	 * it to be positive.
	 */
	private final long planUid;
	private final long txId;
	private final FileVersionInfo fileVersionInfo;
	private final List<TransportBlock> transportBlocks;

	public long getPlanUid() {
		return planUid;
	}

	public long getTxId() {
		return txId;
	}

	public FileVersionInfo getFileVersionInfo() {
		return fileVersionInfo;
	}

	public List<TransportBlock> getTransportBlocks() {
		return transportBlocks;
	}

	private FileDataItem(Builder builder) {
		this.planUid = builder.planUid;
		this.txId = builder.txId;
		this.fileVersionInfo = builder.fileVersionInfo;
		this.transportBlocks = builder.transportBlocks;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((fileVersionInfo == null) ? 0 : fileVersionInfo.hashCode());
		// Each long is folded into the hash by XOR-ing its high 32 bits into its low 32 bits.
		result = prime * result + (int) (planUid ^ (planUid >>> 32));
		result = prime * result + ((transportBlocks == null) ? 0 : transportBlocks.hashCode());
		result = prime * result + (int) (txId ^ (txId >>> 32));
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
		FileDataItem other = (FileDataItem) obj;
		if (fileVersionInfo == null) {
			if (other.fileVersionInfo != null)
				return false;
		} else if (!fileVersionInfo.equals(other.fileVersionInfo))
			return false;
		if (planUid != other.planUid)
			return false;
		if (transportBlocks == null) {
			if (other.transportBlocks != null)
				return false;
		} else if (!transportBlocks.equals(other.transportBlocks))
			return false;
		if (txId != other.txId)
			return false;
		return true;
	}

	public static class Builder {

		private long planUid;
		private long txId;
		private FileVersionInfo fileVersionInfo;
		private List<TransportBlock> transportBlocks;

		public Builder withPlanUid(long planUid) {
			this.planUid = planUid;
			return this;
		}

		public Builder withTxId(long txId) {
			this.txId = txId;
			return this;
		}

		public Builder withFileVersionInfo(FileVersionInfo fileVersionInfo) {
			this.fileVersionInfo = fileVersionInfo;
			return this;
		}

		public Builder withTransportBlock(List<TransportBlock> transportBlock) {
			this.transportBlocks = transportBlock;
			return this;
		}

		/**
		 * Throws IllegalArgumentException from validate, for example when withPlanUid was never
		 * called and planUid is still 0.
		 */
		public FileDataItem build() {
			validate();
			return new FileDataItem(this);
		}

		private void validate() {
			Preconditions.checkArgument(this.planUid > 0, "planUid should be set");
			Preconditions.checkArgument(this.txId > 0, "txId should be set");
			// At least one payload is needed: a file version description, or a block list that
			// LangUtils.hasElements accepts.
			Preconditions.checkArgument(this.fileVersionInfo != null || LangUtils.hasElements(this.transportBlocks),
					"Either TransportBlocks must have elements or FileVersionInfo must not be null");
			// A missing list is replaced with an empty one, so getTransportBlocks on a built item
			// never returns null; this runs only after the payload check, which in that case was
			// satisfied by fileVersionInfo.
			if (this.transportBlocks == null) {
				this.transportBlocks = Lists.newArrayList();
			}
		}
	}

	@Override
	public String toString() {
		return "FileDataItem [planUid=" + planUid + ", txId=" + txId + ", fileVersionInfo=" + fileVersionInfo + ", transportBlocks="
				+ transportBlocks + "]";
	}
}
