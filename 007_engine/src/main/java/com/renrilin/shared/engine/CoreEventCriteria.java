package com.renrilin.shared.engine;

import com.renrilin.shared.engine.CoreEnums.EventType;
import com.renrilin.shared.engine.EventStoreJNA.c42_event_criteria;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.LongByReference;

/**
 * Filter for event queries of one plan. A null field is no filter.
 */
public class CoreEventCriteria {

	private final long planUid;
	private EventType eventType;
	private Long minTimestamp;
	private Long maxTimestamp;
	private Boolean fulfilled;

	public CoreEventCriteria(long planUid) {
		this.planUid = planUid;
	}

	c42_event_criteria toNative() {
		c42_event_criteria criteria = new c42_event_criteria();
		criteria.plan_uid = planUid;
		criteria.event_type = eventType == null ? null : new IntByReference(eventType.getValue());
		criteria.min_timestamp = minTimestamp == null ? null : new LongByReference(minTimestamp);
		criteria.max_timestamp = maxTimestamp == null ? null : new LongByReference(maxTimestamp);
		criteria.fulfilled = fulfilled == null ? null : new IntByReference(fulfilled ? 1 : 0);
		criteria.write();
		return criteria;
	}

	public void setEventType(EventType eventType) {
		this.eventType = eventType;
	}

	public void setMinTimestamp(Long minTimestamp) {
		this.minTimestamp = minTimestamp;
	}

	public void setMaxTimestamp(Long maxTimestamp) {
		this.maxTimestamp = maxTimestamp;
	}

	public void setFulfilled(Boolean fulfilled) {
		this.fulfilled = fulfilled;
	}
}
