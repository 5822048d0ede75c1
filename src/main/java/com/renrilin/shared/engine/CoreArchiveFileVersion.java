/*
 * Java copy of the native c42_afv record. The public constructor validates the ids, the
 * package-private one copies a native record, and toNative builds a new native record from the
 * fields.
 */
package com.renrilin.shared.engine;

import com.renrilin.shared.engine.EventStoreJNA.c42_afv;

/**
 * The version of a file of a plan that the archive holds.
 */
public class CoreArchiveFileVersion {

	public final long planUid;
	public final byte[] fileId;
	public final byte[] versionId;
	public final long timestamp;

	public CoreArchiveFileVersion(long planUid, byte[] fileId, byte[] versionId, long timestamp) {
		SafetyChecks.validateFileId(fileId);
		SafetyChecks.validateVersionId(versionId);

		this.planUid = planUid;
		this.fileId = fileId;
		this.versionId = versionId;
		this.timestamp = timestamp;
	}

	CoreArchiveFileVersion(c42_afv afv) {
		// The id arrays are cloned, so this object does not share the native record's arrays.
		this(afv.plan_uid, afv.file_id.clone(), afv.version_id.clone(), afv.timestamp);
	}

	c42_afv toNative() {
		c42_afv afv = new c42_afv();
		afv.plan_uid = planUid;
		afv.file_id = fileId;
		afv.version_id = versionId;
		afv.timestamp = timestamp;
		// JNA write copies the fields into native memory before the record is returned. The arrays
		// passed in are this object's own arrays.
		afv.write();
		return afv;
	}
}
