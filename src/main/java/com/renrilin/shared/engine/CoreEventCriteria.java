/*
 * Holds a plan uid and two optional filters, event type and fulfilled, set after construction;
 * toNative turns them into the C criteria structure that event queries take.
 */
package com.renrilin.shared.engine;

import com.renrilin.shared.engine.CoreEnums.EventType;
import com.renrilin.shared.engine.EventStoreJNA.c42_event_criteria;
import com.sun.jna.ptr.IntByReference;

/**
 * Filter for event queries of one plan. A null field is no filter.
 */
public class CoreEventCriteria {

	private final long planUid;
	private EventType eventType;
	private Boolean fulfilled;

	public CoreEventCriteria(long planUid) {
		this.planUid = planUid;
	}

	c42_event_criteria toNative() {
		c42_event_criteria criteria = new c42_event_criteria();
		criteria.plan_uid = planUid;
		// A set value becomes a pointer to its int, and the IntByReference stays alive as long as
		// the returned structure holds it.
		criteria.event_type = eventType == null ? null : new IntByReference(eventType.getValue());
		criteria.fulfilled = fulfilled == null ? null : new IntByReference(fulfilled ? 1 : 0);
		criteria.write();
		return criteria;
	}

	public void setEventType(EventType eventType) {
		this.eventType = eventType;
	}

	public void setFulfilled(Boolean fulfilled) {
		this.fulfilled = fulfilled;
	}
}
