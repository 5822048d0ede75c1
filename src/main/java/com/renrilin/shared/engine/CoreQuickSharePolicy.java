/*
 * Holds one quick-share policy and converts it to and from the native c42_quickshare_policy
 * structure. Plan, quick-share, version and creator fields, timestamps, the API version and the
 * enabled flag are final and set once. The creator uids are checked for null up front. The
 * friendly name and notes are optional, with null meaning absent, and can be changed through
 * setters after construction. areEqual compares two policies field by field and returns false at
 * the first difference.
 */
package com.renrilin.shared.engine;

import com.renrilin.shared.engine.EventStoreJNA.c42_quickshare_policy;

public class CoreQuickSharePolicy {

	private final long planUid;
	private final long quickShareUid;
	private final long quickShareVersionUid;
	private final String policyCreatorUid;
	private final long policyCreationTs;
	private final String quickShareCreatorUid;
	private final long quickShareCreationTs;
	private final int quickShareAPIVersion;
	private final boolean enabled;
	private String friendlyName;
	private String notes;

	public CoreQuickSharePolicy(long planUid, long quickShareUid, long quickShareVersionUid, String policyCreatorUid, long policyCreationTs, String quickShareCreatorUid, long quickShareCreationTs,
			int quickShareAPIVersion, boolean enabled) {
		
		// Both creator uids are checked because areEqual calls equals on them without a null test.
		SafetyChecks.validateNotNull(policyCreatorUid);
		SafetyChecks.validateNotNull(quickShareCreatorUid);

		this.planUid = planUid;
		this.quickShareUid = quickShareUid;
		this.quickShareVersionUid = quickShareVersionUid;
		
		this.policyCreatorUid = policyCreatorUid;
		this.policyCreationTs = policyCreationTs;
		this.quickShareCreatorUid = quickShareCreatorUid;
		this.quickShareCreationTs = quickShareCreationTs;
		this.quickShareAPIVersion = quickShareAPIVersion;
		this.enabled = enabled;
	}

	/**
	 * The native enabled int maps to true for any nonzero value, for example 2.
	 */
	CoreQuickSharePolicy(c42_quickshare_policy structure) {
		this(structure.plan_uid,
				structure.quickshare_uid,
				structure.quickshare_version_uid,
				structure.policy_creator_uid,
				structure.policy_creation_ts,
				structure.quickshare_creator_uid,
				structure.quickshare_creation_ts,
				structure.quickshare_api_version,
				structure.enabled != 0);
		
		// The optional strings are set after this(...) because the main constructor leaves them
		// null, which means absent.
		setFriendlyName(structure.friendly_name__optional);
		setNotes(structure.notes__optional);
	}
	
	/**
	 * Unlike the other conversions, this one builds only a new structure and has no fillStructure
	 * for reuse.
	 */
	c42_quickshare_policy toStructure() {
		c42_quickshare_policy structure = new c42_quickshare_policy();
		
		structure.plan_uid = planUid;
		structure.quickshare_uid = quickShareUid;
		structure.quickshare_version_uid = quickShareVersionUid;
		structure.policy_creator_uid = policyCreatorUid;
		structure.policy_creation_ts = policyCreationTs;
		structure.quickshare_creator_uid = quickShareCreatorUid;
		structure.quickshare_creation_ts = quickShareCreationTs;
		structure.quickshare_api_version = quickShareAPIVersion;
		// The boolean is written as 1 or 0, so a native 2 read in and written back returns as 1.
		structure.enabled = enabled ? 1 : 0;
		structure.friendly_name__optional = friendlyName;
		structure.notes__optional = notes;
		
		return structure;
	}

	public long getPlanUid() {
		return planUid;
	}

	public long getQuickShareUid() {
		return quickShareUid;
	}

	public long getQuickShareVersionUid() {
		return quickShareVersionUid;
	}

	public String getPolicyCreatorUid() {
		return policyCreatorUid;
	}

	public long getPolicyCreationTs() {
		return policyCreationTs;
	}

	public String getQuickShareCreatorUid() {
		return quickShareCreatorUid;
	}

	public long getQuickShareCreationTs() {
		return quickShareCreationTs;
	}

	public int getQuickShareAPIVersion() {
		return quickShareAPIVersion;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Only null means absent; an empty name counts as present.
	 */
	public boolean hasFriendlyName() {
		return friendlyName != null;
	}

	public String getFriendlyName() {
		return friendlyName;
	}

	public void setFriendlyName(String friendlyName) {
		this.friendlyName = friendlyName;
	}

	public boolean hasNotes() {
		return notes != null;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}
	
	/**
	 * Both policies must be non-null because their getters are called directly. The creator uids
	 * use equals while the other fields use value comparison.
	 */
	public static boolean areEqual(final CoreQuickSharePolicy p1, final CoreQuickSharePolicy p2) {
		
		if (p1.getPlanUid() != p2.getPlanUid()) {
			return false;
		}
		if (p1.getQuickShareUid() != p2.getQuickShareUid()) {
			return false;
		}
		if (p1.getQuickShareVersionUid() != p2.getQuickShareVersionUid()) {
			return false;
		}
		if (!p1.getPolicyCreatorUid().equals(p2.getPolicyCreatorUid())) {
			return false;
		}
		if (p1.getPolicyCreationTs() != p2.getPolicyCreationTs()) {
			return false;
		}
		if (!p1.getQuickShareCreatorUid().equals(p2.getQuickShareCreatorUid())) {
			return false;
		}
		if (p1.getQuickShareCreationTs() != p2.getQuickShareCreationTs()) {
			return false;
		}
		if (p1.getQuickShareAPIVersion() != p2.getQuickShareAPIVersion()) {
			return false;
		}
		if (p1.isEnabled() != p2.isEnabled()) {
			return false;
		}
		
		// When p1 has a name, equals also returns false if p2's name is null. When p1 has none, p2
		// must have none as well.
		if (p1.hasFriendlyName()) {
			if (!p1.getFriendlyName().equals(p2.getFriendlyName())) {
				return false;
			}
		} else {
			if (p2.hasFriendlyName()) {
				return false;
			}
		}
		
		if (p1.hasNotes()) {
			if (!p1.getNotes().equals(p2.getNotes())) {
				return false;
			}
		} else {
			if (p2.hasNotes()) {
				return false;
			}
		}
		
		return true;
	}
}
