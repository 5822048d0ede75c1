/*
 * Four enums whose getValue and fromInt map each constant to and from its ordinal, so the
 * declaration order is the number that crosses to native.
 */
package com.renrilin.shared.engine;

/**
 * Enumerations of the event store. Each value crosses to native as its ordinal.
 */
public final class CoreEnums {

	private CoreEnums() {
	}

	public enum EventType {
		/**
		 * Adding or reordering a constant changes the numbers of every constant after it. For
		 * example, DELETED is 2 and QUICKSHARE is 4.
		 */
		CREATED, MODIFIED, DELETED, RENAMED, QUICKSHARE;

		public int getValue() {
			return ordinal();
		}

		public static EventType fromInt(int value) {
			// A number outside 0 to length minus one throws ArrayIndexOutOfBoundsException. For
			// example, 5 fails for EventType.
			return values()[value];
		}
	}

	public enum SyncState {
		UNSYNCED, SYNCED;

		public int getValue() {
			return ordinal();
		}

		public static SyncState fromInt(int value) {
			return values()[value];
		}
	}

	public enum UnfulfillableReason {
		NONE, FILE_MISSING, ACCESS_DENIED, RENAMED_OR_MOVED;

		public int getValue() {
			return ordinal();
		}

		public static UnfulfillableReason fromInt(int value) {
			return values()[value];
		}
	}

	public enum QuickShareACLEntryAccessType {
		PUBLIC, ORGANIZATION, USERS, PASSWORD;

		public int getValue() {
			return ordinal();
		}

		public static QuickShareACLEntryAccessType fromInt(int value) {
			return values()[value];
		}
	}
}
