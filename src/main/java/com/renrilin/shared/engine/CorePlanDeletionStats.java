/*
 * Copies the five counts out of a c42_eventstore_plan_deletion_stats into final fields, so they
 * stay readable once that structure is discarded; the constructor is package-private, so only code
 * in this package builds one.
 */
package com.renrilin.shared.engine;

import com.renrilin.shared.engine.EventStoreJNA.c42_eventstore_plan_deletion_stats;

/**
 * What deleting a plan removed, copied from the native structure.
 */
public class CorePlanDeletionStats {

	public final long events;
	public final long externalFileIds;
	public final long archiveFileVersions;
	public final long fileSystemFileVersions;
	public final long quickSharePolicies;

	CorePlanDeletionStats(c42_eventstore_plan_deletion_stats stats) {
		events = stats.events;
		externalFileIds = stats.external_file_ids;
		archiveFileVersions = stats.archive_file_versions;
		fileSystemFileVersions = stats.fs_file_versions;
		quickSharePolicies = stats.quickshare_policies;
	}
}
