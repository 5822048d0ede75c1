package com.renrilin.shared.engine;

import com.renrilin.shared.engine.CoreEnums.EventType;
import com.renrilin.shared.engine.CoreEnums.UnfulfillableReason;
import com.renrilin.shared.engine.EventStoreJNA.c42_event;

/**
 * An event of a plan: a file (or QuickShare) change at a time, with its fulfillment state. A new
 * event starts unfulfilled, unpublished and unattempted.
 */
public class CoreEvent {

	public final long planUid;
	public final long eventUid;
	public final EventType eventType;
	public final long timestamp;
	public final byte[] fileId;
	public final long quickShareUid;
	public final String path;
	public final boolean fulfilled;
	public final boolean published;
	public final int numAttempts;
	public final long lastAttemptTimestamp;
	public final UnfulfillableReason unfulfillableReason;

	public CoreEvent(long planUid, long eventUid, EventType eventType, long timestamp, byte[] fileId, long quickShareUid, String path) {
		SafetyChecks.validateNotNull(eventType);
		SafetyChecks.validateFileId(fileId);

		this.planUid = planUid;
		this.eventUid = eventUid;
		this.eventType = eventType;
		this.timestamp = timestamp;
		this.fileId = fileId;
		this.quickShareUid = quickShareUid;
		this.path = path;
		this.fulfilled = false;
		this.published = false;
		this.numAttempts = 0;
		this.lastAttemptTimestamp = 0;
		this.unfulfillableReason = UnfulfillableReason.NONE;
	}

	/**
	 * Copies every field out of the structure, which may be released right after.
	 */
	CoreEvent(c42_event event) {
		planUid = event.plan_uid;
		eventUid = event.event_uid;
		eventType = EventType.fromInt(event.event_type);
		timestamp = event.timestamp;
		fileId = event.file_id.clone();
		quickShareUid = event.quickshare_uid;
		path = event.path;
		fulfilled = event.fulfilled != 0;
		published = event.published != 0;
		numAttempts = event.num_attempts;
		lastAttemptTimestamp = event.last_attempt_ts;
		unfulfillableReason = UnfulfillableReason.fromInt(event.unfulfillable_reason);
	}

	/**
	 * A structure written to its own memory, for the store to copy.
	 */
	c42_event toNative() {
		c42_event event = new c42_event();
		event.plan_uid = planUid;
		event.event_uid = eventUid;
		event.event_type = eventType.getValue();
		event.timestamp = timestamp;
		event.file_id = fileId;
		event.quickshare_uid = quickShareUid;
		event.path = path;
		event.fulfilled = fulfilled ? 1 : 0;
		event.published = published ? 1 : 0;
		event.num_attempts = numAttempts;
		event.last_attempt_ts = lastAttemptTimestamp;
		event.unfulfillable_reason = unfulfillableReason.getValue();
		event.write();
		return event;
	}
}
