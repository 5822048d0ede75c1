/*
 * Pairs a file id and a version id, both byte arrays that are checked at construction, and
 * converts them to and from the native c42_quickshare_file_version structure.
 */
package com.renrilin.shared.engine;

import java.util.Arrays;

import com.renrilin.shared.engine.EventStoreJNA.c42_quickshare_file_version;

public class CoreQuickShareFileVersion {

	private final byte[]			fileId;
	private final byte[]			versionId;

	public CoreQuickShareFileVersion(byte[] fileId, byte[] versionId) {

		SafetyChecks.validateFileId(fileId);
		SafetyChecks.validateVersionId(versionId);

		// The arrays are stored by reference, not copied, so later changes by the caller show up
		// through the getters and in fillStructure.
		this.fileId = fileId;
		this.versionId = versionId;
	}

	/**
	 * Values coming from the native structure pass through the same checks as the public
	 * constructor.
	 */
	CoreQuickShareFileVersion(c42_quickshare_file_version structure) {
		this(structure.file_id, structure.version_id);
	}

	void fillStructure(c42_quickshare_file_version structure) {
		structure.file_id = fileId;
		structure.version_id = versionId;
	}
	
	c42_quickshare_file_version toStructure() {
		c42_quickshare_file_version structure = new c42_quickshare_file_version();
		fillStructure(structure);
		return structure;
	}
	
	public byte[] getFileId() {
		return fileId;
	}

	public byte[] getVersionId() {
		return versionId;
	}
	
	/**
	 * Arrays.equals compares contents, so two distinct arrays holding the same bytes count as
	 * equal.
	 */
	public static boolean areEqual(final CoreQuickShareFileVersion f1, final CoreQuickShareFileVersion f2) {
		if (!Arrays.equals(f1.getFileId(), f2.getFileId())) {
			return false;
		}
		if (!Arrays.equals(f1.getVersionId(), f2.getVersionId())) {
			return false;
		}
		
		return true;
	}
}
