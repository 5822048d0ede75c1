/*
 * Immutable record of one download count, keyed by plan, quick share, ACL entry and destination
 * ids, and converted to and from the native c42_quickshare_download_count structure. The structure
 * constructor copies all five longs unchanged, and fillStructure and toStructure write them back.
 */
package com.renrilin.shared.engine;

import com.renrilin.shared.engine.EventStoreJNA.c42_quickshare_download_count;

public class CoreQuickShareDownloadCount {

	private final long planUid;
	private final long quickShareUid;
	private final long aclEntryId;
	private final long destinationGuid;
	private final long downloadCount;
	
	public CoreQuickShareDownloadCount(long planUid, long quickShareUid, long aclEntryId, long destinationGuid, long downloadCount) {
		this.planUid = planUid;
		this.quickShareUid = quickShareUid;
		this.aclEntryId = aclEntryId;
		this.destinationGuid = destinationGuid;
		this.downloadCount = downloadCount;
	}
	
	/**
	 * No field is validated, so every native value, including zero or a negative number, is copied
	 * as is.
	 */
	CoreQuickShareDownloadCount(c42_quickshare_download_count structure) {
		this(structure.plan_uid,
		structure.quickshare_uid,
		structure.acl_entry_id,
		structure.destination_guid,
		structure.download_count);
	}
	
	/**
	 * Fills a caller-supplied structure, which lets an existing one be reused; toStructure does
	 * the same into a fresh structure.
	 */
	void fillStructure(c42_quickshare_download_count structure) {
		structure.plan_uid = planUid;
		structure.quickshare_uid = quickShareUid;
		structure.acl_entry_id = aclEntryId;
		structure.destination_guid = destinationGuid;
		structure.download_count = downloadCount;
	}
	
	c42_quickshare_download_count toStructure() {
		c42_quickshare_download_count structure = new c42_quickshare_download_count();
		fillStructure(structure);
		return structure;
	}
	
	public long getPlanUid() {
		return planUid;
	}

	public long getQuickShareUid() {
		return quickShareUid;
	}

	public long getAclEntryId() {
		return aclEntryId;
	}

	public long getDestinationGuid() {
		return destinationGuid;
	}

	public long getDownloadCount() {
		return downloadCount;
	}
	
}
