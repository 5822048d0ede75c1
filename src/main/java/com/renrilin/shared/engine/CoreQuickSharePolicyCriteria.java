/*
 * Collects optional query filters for quick-share policies and turns them into a native
 * c42_quickshare_policy_criteria. Each field is a nullable boxed value or reference, where null
 * means the filter is not set. toNative obtains the native criteria and calls one native setter
 * for each field that is non-null, leaving the others untouched. The setters can be called in any
 * order before toNative, and setting a field back to null drops that filter from later toNative
 * calls.
 */
package com.renrilin.shared.engine;

import static com.renrilin.shared.engine.EventStoreJNA.*;

import com.renrilin.shared.engine.EventStoreJNA.c42_quickshare_policy_criteria;

public class CoreQuickSharePolicyCriteria {

	private Long	planUid;
	private Long	quickShareUid;
	private Long	quickShareVersionUid;
	private String policyCreatorUid;
	/**
	 * Lower and upper bounds are separate fields, so either one can be set without the other.
	 */
	private Long	minPolicyCreationTs;
	private Long	maxPolicyCreationTs;
	private String quickShareCreatorUid;
	private Long	minQuickShareCreationTs;
	private Long	maxQuickShareCreationTs;
	private Boolean	includeOldVersions;
	private byte[][] fileIds;
	private Long maxResults;
	private Long offset;
	
	/**
	 * Each call asks c42_quickshare_policy_criteria_create for the native object and then applies
	 * only the filters that are set, so the same Java object can be converted more than once.
	 */
	public c42_quickshare_policy_criteria toNative(){
		c42_quickshare_policy_criteria criteria = c42_quickshare_policy_criteria_create();
		
		if (planUid != null) {
			c42_quickshare_policy_criteria_set_plan_uid(criteria, planUid);
		}
		if (quickShareUid != null) {
			c42_quickshare_policy_criteria_set_quickshare_uid(criteria, quickShareUid);
		}
		if (quickShareVersionUid != null) {
			c42_quickshare_policy_criteria_set_quickshare_version_uid(criteria, quickShareVersionUid);
		}
		if (policyCreatorUid != null) {
			c42_quickshare_policy_criteria_set_policy_creator_uid(criteria, policyCreatorUid);
		}
		if (minPolicyCreationTs != null) {
			c42_quickshare_policy_criteria_set_min_policy_creation_ts(criteria, minPolicyCreationTs);
		}
		if (maxPolicyCreationTs != null) {
			c42_quickshare_policy_criteria_set_max_policy_creation_ts(criteria, maxPolicyCreationTs);
		}
		if (quickShareCreatorUid != null) {
			c42_quickshare_policy_criteria_set_quickshare_creator_uid(criteria, quickShareCreatorUid);
		}
		if (minQuickShareCreationTs != null) {
			c42_quickshare_policy_criteria_set_min_quickshare_creation_ts(criteria, minQuickShareCreationTs);
		}
		if (maxQuickShareCreationTs != null) {
			c42_quickshare_policy_criteria_set_max_quickshare_creation_ts(criteria, maxQuickShareCreationTs);
		}
		if (includeOldVersions != null) {
			// The Boolean is unboxed here, which is why the null check comes first.
			c42_quickshare_policy_criteria_set_include_old_versions(criteria, includeOldVersions);
		}
		if (fileIds != null) {
			// The ids are flattened into one buffer by concatenateFileIds, and the count is passed
			// separately: three ids pass 3. An empty array is still non-null, so it passes a count
			// of 0.
			c42_quickshare_policy_criteria_set_file_ids(criteria, CoreEventStore.concatenateFileIds(fileIds), fileIds.length);
		}
		if (maxResults != null) {
			c42_quickshare_policy_criteria_set_max_results(criteria, maxResults);
		}
		if (offset != null) {
			c42_quickshare_policy_criteria_set_offset(criteria, offset);
		}
		
		return criteria;
	}
	
	public void setPlanUid(Long planUid) {
		this.planUid = planUid;
	}

	public void setQuickShareUid(Long quickShareUid) {
		this.quickShareUid = quickShareUid;
	}

	public void setQuickShareVersionUid(Long quickShareVersionUid) {
		this.quickShareVersionUid = quickShareVersionUid;
	}

	public void setPolicyCreatorUid(String policyCreatorUid) {
		this.policyCreatorUid = policyCreatorUid;
	}

	public void setMinPolicyCreationTs(Long minPolicyCreationTs) {
		this.minPolicyCreationTs = minPolicyCreationTs;
	}

	public void setMaxPolicyCreationTs(Long maxPolicyCreationTs) {
		this.maxPolicyCreationTs = maxPolicyCreationTs;
	}

	public void setQuickShareCreatorUid(String quickShareCreatorUid) {
		this.quickShareCreatorUid = quickShareCreatorUid;
	}

	public void setMinQuickShareCreationTs(Long minQuickShareCreationTs) {
		this.minQuickShareCreationTs = minQuickShareCreationTs;
	}

	public void setMaxQuickShareCreationTs(Long maxQuickShareCreationTs) {
		this.maxQuickShareCreationTs = maxQuickShareCreationTs;
	}

	public void setIncludeOldVersions(Boolean includeOldVersions) {
		this.includeOldVersions = includeOldVersions;
	}

	public void setFileIds(byte[][] fileIds) {
		
		// The array is checked before it is stored, and it is stored by reference, so later
		// changes by the caller reach the next toNative call.
		SafetyChecks.validateFileIds(fileIds);
		
		this.fileIds = fileIds;
	}

	public void setMaxResults(Long maxResults) {
		this.maxResults = maxResults;
	}

	public void setOffset(Long offset) {
		this.offset = offset;
	}
}
