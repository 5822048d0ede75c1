/*
 * toNative copies the plan uid into a new c42_fsfv_criteria and writes it to that structure's
 * memory, so it is ready to pass to a query.
 */
package com.renrilin.shared.engine;

import com.renrilin.shared.engine.EventStoreJNA.c42_fsfv_criteria;

/**
 * Filter for file-system file versions: those of one plan.
 */
public class CoreFileSystemFileVersionCriteria {

	private final long planUid;

	public CoreFileSystemFileVersionCriteria(long planUid) {
		this.planUid = planUid;
	}

	c42_fsfv_criteria toNative() {
		c42_fsfv_criteria criteria = new c42_fsfv_criteria();
		criteria.plan_uid = planUid;
		criteria.write();
		return criteria;
	}
}
