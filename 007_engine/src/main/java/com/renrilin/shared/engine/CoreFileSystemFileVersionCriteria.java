package com.renrilin.shared.engine;

import com.renrilin.shared.engine.CoreEnums.SyncState;
import com.renrilin.shared.engine.EventStoreJNA.c42_fsfv_criteria;
import com.sun.jna.ptr.IntByReference;

/**
 * Filter for file-system file versions of one plan; a null sync state is no filter.
 */
public class CoreFileSystemFileVersionCriteria {

	private final long planUid;
	private SyncState syncState;

	public CoreFileSystemFileVersionCriteria(long planUid) {
		this.planUid = planUid;
	}

	c42_fsfv_criteria toNative() {
		c42_fsfv_criteria criteria = new c42_fsfv_criteria();
		criteria.plan_uid = planUid;
		criteria.sync_state = syncState == null ? null : new IntByReference(syncState.getValue());
		criteria.write();
		return criteria;
	}

	public void setSyncState(SyncState syncState) {
		this.syncState = syncState;
	}
}
