package com.renrilin.shared.engine;

import com.renrilin.shared.engine.CoreEnums.SyncState;
import com.renrilin.shared.engine.EventStoreJNA.c42_fsfv;

/**
 * A file of a plan as seen on the file system: its id, its parent directory's id, path, last
 * modification, whether it was created implicitly (as a parent of another) and its sync state.
 */
public class CoreFileSystemFileVersion {

	public final long planUid;
	public final byte[] fileId;
	public final byte[] parentFileId;
	public final String path;
	public final long lastModified;
	public final boolean implicitlyCreated;
	public final SyncState syncState;

	public CoreFileSystemFileVersion(long planUid, byte[] fileId, byte[] parentFileId, String path, long lastModified,
			boolean implicitlyCreated, SyncState syncState) {
		SafetyChecks.validateFileId(fileId);
		SafetyChecks.validateFileId(parentFileId);
		SafetyChecks.validateNotNull(path);
		SafetyChecks.validateNotNull(syncState);

		this.planUid = planUid;
		this.fileId = fileId;
		this.parentFileId = parentFileId;
		this.path = path;
		this.lastModified = lastModified;
		this.implicitlyCreated = implicitlyCreated;
		this.syncState = syncState;
	}

	CoreFileSystemFileVersion(c42_fsfv fsfv) {
		this(fsfv.plan_uid, fsfv.file_id.clone(), fsfv.parent_file_id.clone(), fsfv.path, fsfv.last_modified, fsfv.implicitly_created != 0,
				SyncState.fromInt(fsfv.sync_state));
	}

	c42_fsfv toNative() {
		c42_fsfv fsfv = new c42_fsfv();
		fsfv.plan_uid = planUid;
		fsfv.file_id = fileId;
		fsfv.parent_file_id = parentFileId;
		fsfv.path = path;
		fsfv.last_modified = lastModified;
		fsfv.implicitly_created = implicitlyCreated ? 1 : 0;
		fsfv.sync_state = syncState.getValue();
		fsfv.write();
		return fsfv;
	}
}
