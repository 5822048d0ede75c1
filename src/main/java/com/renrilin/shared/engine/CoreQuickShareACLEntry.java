/*
 * Holds one quick-share access-control entry and converts it to and from the native
 * c42_quickshare_acl_entry structure. The six core fields are final and are set once through the
 * public constructor. The three strings are optional: null means absent, and setters can change
 * them later. The structure constructor decodes the native int flag and access-type code and then
 * copies the optional strings, while fillStructure and toStructure write the other way. areEqual
 * compares two entries field by field.
 */
package com.renrilin.shared.engine;

import com.renrilin.shared.engine.CoreEnums.QuickShareACLEntryAccessType;
import com.renrilin.shared.engine.EventStoreJNA.c42_quickshare_acl_entry;

public class CoreQuickShareACLEntry {
	
	private final long	aclEntryId;
	private final long	rank;
	private final long	maxDownloads;
	private final long	expirationTime;
	private final QuickShareACLEntryAccessType	accessType;
	private final boolean	isDirectDownload;
	private String orgUids;
	private String userUids;
	private String password;
	
	public CoreQuickShareACLEntry(long aclEntryId, long rank, long maxDownloads, long expirationTime, QuickShareACLEntryAccessType accessType, boolean isDirectDownload) {
		
		// accessType is checked here because fillStructure later calls getValue on it.
		SafetyChecks.validateNotNull(accessType);
		
		this.aclEntryId = aclEntryId;
		this.rank = rank;
		this.maxDownloads = maxDownloads;
		this.expirationTime = expirationTime;
		this.accessType = accessType;
		this.isDirectDownload = isDirectDownload;
	}
	
	CoreQuickShareACLEntry(c42_quickshare_acl_entry structure) {
		// The access type arrives as an int and is mapped through fromInt. Any nonzero
		// is_direct_download, such as 2, becomes true.
		this(structure.acl_entry_id,
				structure.rank,
				structure.max_downloads,
				structure.expiration_time,
				QuickShareACLEntryAccessType.fromInt(structure.access_type),
				structure.is_direct_download != 0);
		
		// The optional strings are copied after this(...) because the public constructor takes
		// only the required fields, so a null here stays null and reads as absent.
		setOrgUids(structure.org_uids__optional);
		setUserUids(structure.user_uids__optional);
		setPassword(structure.password__optional);
	}
	
	/**
	 * Writes into a structure the caller supplies, so an existing structure can be refilled;
	 * toStructure does the same into a new one.
	 */
	void fillStructure(c42_quickshare_acl_entry structure) {
		structure.acl_entry_id = aclEntryId;
		structure.rank = rank;
		structure.max_downloads = maxDownloads;
		structure.expiration_time = expirationTime;
		structure.access_type = accessType.getValue();
		// true is written as 1 and false as 0, so a native 2 read in and written back comes out as
		// 1.
		structure.is_direct_download = isDirectDownload ? 1 : 0;
		structure.org_uids__optional = orgUids;
		structure.user_uids__optional = userUids;
		structure.password__optional = password;
	}
	
	c42_quickshare_acl_entry toStructure() {
		c42_quickshare_acl_entry structure = new c42_quickshare_acl_entry();
		fillStructure(structure);
		return structure;
	}
	
	public long getAclEntryId() {
		return aclEntryId;
	}

	public long getRank() {
		return rank;
	}

	public long getMaxDownloads() {
		return maxDownloads;
	}

	public long getExpirationTime() {
		return expirationTime;
	}

	public QuickShareACLEntryAccessType getAccessType() {
		return accessType;
	}

	public boolean isDirectDownload() {
		return isDirectDownload;
	}
	
	/**
	 * Only null counts as absent here; an empty string counts as present.
	 */
	public boolean hasOrgUids() {
		return orgUids != null;
	}
	
	public String getOrgUids() {
		return orgUids;
	}
	
	public void setOrgUids(String orgUids) {
		this.orgUids = orgUids;
	}
	
	public boolean hasUserUids() {
		return userUids != null;
	}
	
	public String getUserUids() {
		return userUids;
	}
	
	public void setUserUids(String userUids) {
		this.userUids = userUids;
	}
	
	public boolean hasPassword() {
		return password != null;
	}
	
	public String getPassword() {
		return password;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}
	
	/**
	 * Both entries must be non-null because their getters are called directly. The method returns
	 * false at the first field that differs.
	 */
	public static boolean areEqual(final CoreQuickShareACLEntry entry1, final CoreQuickShareACLEntry entry2) {
		if (entry1.getAclEntryId() != entry2.getAclEntryId()) {
			return false;
		}
		if (entry1.getRank() != entry2.getRank()) {
			return false;
		}
		if (entry1.getMaxDownloads() != entry2.getMaxDownloads()) {
			return false;
		}
		if (entry1.getExpirationTime() != entry2.getExpirationTime()) {
			return false;
		}
		if (entry1.getAccessType() != entry2.getAccessType()) {
			return false;
		}
		if (entry1.isDirectDownload() != entry2.isDirectDownload()) {
			return false;
		}
		
		// When entry1 has a value, equals also returns false if entry2's value is null. When
		// entry1 has none, entry2 must have none too, so a null and an empty string compare as
		// different.
		if (entry1.hasOrgUids()) {
			if (!entry1.getOrgUids().equals(entry2.getOrgUids())) {
				return false;
			}
		} else {
			if (entry2.hasOrgUids()) {
				return false;
			}
		}
		
		if (entry1.hasUserUids()) {
			if (!entry1.getUserUids().equals(entry2.getUserUids())) {
				return false;
			}
		} else {
			if (entry2.hasUserUids()) {
				return false;
			}
		}
		
		if (entry1.hasPassword()) {
			if (!entry1.getPassword().equals(entry2.getPassword())) {
				return false;
			}
		} else {
			if (entry2.hasPassword()) {
				return false;
			}
		}
		
		return true;
	}
}
