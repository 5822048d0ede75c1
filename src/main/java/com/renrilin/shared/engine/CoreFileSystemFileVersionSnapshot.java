package com.renrilin.shared.engine;

import com.renrilin.shared.engine.EventStoreJNA.c42_fsfv_snapshot;

/**
 * The last modification a caller saw for a file; an update given this snapshot applies only while
 * the stored version still has it.
 */
public class CoreFileSystemFileVersionSnapshot {

	private final long planUid;
	private final byte[] fileId;
	private final long lastModified;

	public CoreFileSystemFileVersionSnapshot(long planUid, byte[] fileId, long lastModified) {
		SafetyChecks.validateFileId(fileId);

		this.planUid = planUid;
		this.fileId = fileId;
		this.lastModified = lastModified;
	}

	c42_fsfv_snapshot toNative() {
		c42_fsfv_snapshot snapshot = new c42_fsfv_snapshot();
		snapshot.plan_uid = planUid;
		snapshot.file_id = fileId;
		snapshot.last_modified = lastModified;
		snapshot.write();
		return snapshot;
	}
}
