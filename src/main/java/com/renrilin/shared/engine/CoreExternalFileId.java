/*
 * Pairs a plan's file id with an external id and converts it to and from c42_efi; both
 * constructors run the same checks, so a record read from the store is validated like one built in
 * Java.
 */
package com.renrilin.shared.engine;

import com.renrilin.shared.engine.EventStoreJNA.c42_efi;

/**
 * The id that another system gives a file of a plan.
 */
public class CoreExternalFileId {

	public final long planUid;
	public final byte[] fileId;
	public final String externalId;

	public CoreExternalFileId(long planUid, byte[] fileId, String externalId) {
		SafetyChecks.validateFileId(fileId);
		SafetyChecks.validateNotNull(externalId);

		this.planUid = planUid;
		this.fileId = fileId;
		this.externalId = externalId;
	}

	CoreExternalFileId(c42_efi efi) {
		this(efi.plan_uid, efi.file_id.clone(), efi.external_id);
	}

	c42_efi toNative() {
		c42_efi efi = new c42_efi();
		efi.plan_uid = planUid;
		efi.file_id = fileId;
		efi.external_id = externalId;
		efi.write();
		return efi;
	}
}
