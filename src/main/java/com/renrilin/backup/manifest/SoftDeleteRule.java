package com.renrilin.backup.manifest;

import com.renrilin.utils.properties.BooleanProperty;
import com.renrilin.utils.properties.Property;
import com.renrilin.utils.properties.PropertyContainer;
import com.renrilin.utils.properties.PropertyDescription;
import com.google.common.base.Preconditions;

/**
 * Manages when and how the Engine should soft delete archives, for example whether or not to soft delete and with
 * which code.
 */
@PropertyContainer
public class SoftDeleteRule {

	/**
	 * If true, soft delete functionality will be enabled. If false, all files will be hard deleted.
	 */
	@Property(name = "c42.soft.delete.archives", defaultValue = "true", requiresRestart = false)
	@PropertyDescription("If true, archives will be soft deleted, when applicable.")
	public static final BooleanProperty ENABLE_SOFT_DELETE_ARCHIVES = BooleanProperty.create();

	private final SoftDeleteCode softDeleteCode;

	public static SoftDeleteRule defaultDeleteCode() {
		return withDeleteCode(SoftDeleteCode.DELETED);
	}

	public static SoftDeleteRule withDeleteCode(final SoftDeleteCode code) {
		return basedOnProp(ENABLE_SOFT_DELETE_ARCHIVES, code);
	}

	public static SoftDeleteRule basedOnProp(final BooleanProperty prop, final SoftDeleteCode code) {
		// Both arguments are checked even when the property is off, so a null code throws
		// NullPointerException in either case.
		Preconditions.checkNotNull(prop);
		Preconditions.checkNotNull(code);
		// The property is read each time a rule is built, so a changed value applies to later
		// rules without a restart.
		if (prop.getValueAsPrimitive()) {
			return new SoftDeleteRule(code);
		}
		else {
			return forceHardDelete();
		}
	}

	public static SoftDeleteRule forceSoftDelete(final SoftDeleteCode code) {
		Preconditions.checkNotNull(code);
		return new SoftDeleteRule(code);
	}

	public static SoftDeleteRule forceHardDelete() {
		// A null code is what marks a rule as hard delete; shouldSoftDelete tests only for that.
		return new SoftDeleteRule(null);
	}

	public boolean shouldSoftDelete() {
		return softDeleteCode != null;
	}

	public SoftDeleteCode getSoftDeleteCode() {
		return softDeleteCode;
	}

	private SoftDeleteRule(final SoftDeleteCode code) {
		softDeleteCode = code;
	}
}
