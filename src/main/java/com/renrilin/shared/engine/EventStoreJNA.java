/*
 * Binds Java to the store's C functions: Functions declares each call, INSTANCE holds the one
 * implementation chosen during class initialization, and the static methods forward every call to
 * it. The Structure classes mirror C structs field for field, and the PointerType classes hold
 * opaque handles. A query takes the handle from c42_eventstore_create_with_flags and returns
 * results through PointerByReference and LongByReference out parameters; the returned pointer is
 * wrapped in a Structure whose constructor reads it, the values are copied out, and the native
 * memory is then freed with the matching destroy function. The handle itself is released with
 * c42_eventstore_destroy.
 */
package com.renrilin.shared.engine;

import com.renrilin.standin.EventStoreReplacement;
import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.PointerType;
import com.sun.jna.Structure;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.LongByReference;
import com.sun.jna.ptr.PointerByReference;

/**
 * JNA binding of the native event store. The library "eventstore" is loaded from the JNA library
 * path; where it is not found, the in-Java EventStoreReplacement answers the same calls. Every
 * call returns NULL (null) on success or an error, whose memory holds its message as a C string.
 */
public final class EventStoreJNA {

	/**
	 * Set once while the class initializes, so the first use of any member below loads the library
	 * and every later call reuses the same object. If loading throws anything other than
	 * UnsatisfiedLinkError, initialization fails, and every later use of the class throws
	 * NoClassDefFoundError instead of retrying the load.
	 */
	static final Functions INSTANCE = load();

	private static Functions load() {
		try {
			// JNA maps each Functions method to the exported symbol with the same name and looks a
			// symbol up on its first call, so a library that loads but lacks one function fails
			// with UnsatisfiedLinkError at that call, outside this catch. Renaming a method in
			// Functions therefore breaks only that call.
			return Native.load("eventstore", Functions.class);
		} catch (UnsatisfiedLinkError e) {
			// EventStoreReplacement must implement Functions; only a link failure selects it, and
			// the choice holds for the life of the class even if the library becomes loadable
			// later.
			return new EventStoreReplacement();
		}
	}

	/**
	 * Only static members are used; the private constructor keeps anyone from creating an
	 * instance.
	 */
	private EventStoreJNA() {
	}

	/** Opaque handle of an open store. */
	public static class c42_eventstore extends PointerType {
		/**
		 * JNA needs this public no-argument constructor to turn a pointer returned by a native
		 * call into a handle; a NULL return reaches Java as null, not as a handle around NULL.
		 */
		public c42_eventstore() {
		}

		/**
		 * Wraps a pointer already in hand, such as one read from a PointerByReference.
		 */
		public c42_eventstore(Pointer p) {
			super(p);
		}
	}

	/** An error; its memory holds the message as a C string. */
	public static class c42_eventstore_error extends PointerType {
		/**
		 * The message can be read with getPointer().getString(0), which copies the C string into a
		 * Java String.
		 */
		public c42_eventstore_error() {
		}

		public c42_eventstore_error(Pointer p) {
			super(p);
		}
	}

	/** Opaque handle of QuickShare policy criteria, filled through the criteria setters. */
	public static class c42_quickshare_policy_criteria extends PointerType {
		/**
		 * Has no Java fields: every criteria value lives in native memory behind the pointer and
		 * is reached only through the c42_quickshare_policy_criteria_set_* functions.
		 */
		public c42_quickshare_policy_criteria() {
		}

		public c42_quickshare_policy_criteria(Pointer p) {
			super(p);
		}
	}

	/**
	 * JNA lays the structure out in this order with platform alignment, so the list must name
	 * every public field in the same order as the C struct. Swapping two entries, or adding a
	 * field only here, shifts the offsets of everything after it, and the native side then reads
	 * the wrong bytes without any error.
	 */
	@Structure.FieldOrder({ "plan_uid", "event_uid", "event_type", "timestamp", "file_id", "quickshare_uid", "path", "fulfilled",
			"published", "num_attempts", "last_attempt_ts", "unfulfillable_reason" })
	public static class c42_event extends Structure {
		public long plan_uid;
		public long event_uid;
		// Enum values travel as 32-bit ints, mapped by CoreEvent with EventType.getValue and
		// EventType.fromInt; the Java long fields are 64-bit, so the C fields must have those
		// widths.
		public int event_type;
		public long timestamp;
		// An inline fixed-size array, not a pointer: JNA sizes the structure from the array's
		// length when laying it out, so the field must start as an array of FILE_ID_LENGTH bytes
		// and must not be null.
		public byte[] file_id = new byte[CoreEventStore.FILE_ID_LENGTH];
		public long quickshare_uid;
		// A char* on the native side; on write JNA makes a native copy of the string that the
		// structure keeps, and on read it copies the C string into a new Java String, so path
		// stays valid after the native event is freed.
		public String path;
		// 0 or 1 when written by CoreEvent.toNative; CoreEvent reads any nonzero value as true.
		public int fulfilled;
		public int published;
		public int num_attempts;
		public long last_attempt_ts;
		public int unfulfillable_reason;

		public c42_event() {
		}

		// Views memory the store allocated; read() copies every field into Java at once, so later
		// native changes are not seen, and the memory stays the store's until c42_event_destroy or
		// c42_destroy_events_array frees it.
		public c42_event(Pointer p) {
			super(p);
			read();
		}
	}

	/** Event criteria; a NULL pointer field is no filter. */
	@Structure.FieldOrder({ "plan_uid", "event_type", "fulfilled" })
	public static class c42_event_criteria extends Structure {
		// Only built in Java and passed in, so it has no Pointer constructor; JNA writes it to its
		// own memory before each call that takes it.
		public long plan_uid;
		// A pointer to an int, so null means the field is absent; the IntByReference must stay
		// reachable until the call returns, which holding it in this field ensures.
		public IntByReference event_type;
		public IntByReference fulfilled;
	}

	@Structure.FieldOrder({ "plan_uid", "file_id", "external_id" })
	public static class c42_efi extends Structure {
		public long plan_uid;
		public byte[] file_id = new byte[CoreEventStore.FILE_ID_LENGTH];
		public String external_id;

		public c42_efi() {
		}

		public c42_efi(Pointer p) {
			super(p);
			read();
		}
	}

	/**
	 * Two inline arrays of different sizes, file_id of FILE_ID_LENGTH and version_id of
	 * VERSION_ID_LENGTH bytes, sit between the two longs, so the layout depends on both constants
	 * matching their C counterparts.
	 */
	@Structure.FieldOrder({ "plan_uid", "file_id", "version_id", "timestamp" })
	public static class c42_afv extends Structure {
		public long plan_uid;
		public byte[] file_id = new byte[CoreEventStore.FILE_ID_LENGTH];
		public byte[] version_id = new byte[CoreEventStore.VERSION_ID_LENGTH];
		public long timestamp;

		public c42_afv() {
		}

		// Same pattern as c42_event(Pointer): the view over store memory is read once, at
		// construction.
		public c42_afv(Pointer p) {
			super(p);
			read();
		}
	}

	/**
	 * Both ids are inline arrays of FILE_ID_LENGTH bytes; implicitly_created is an int flag and
	 * sync_state carries SyncState.getValue, read back with SyncState.fromInt.
	 */
	@Structure.FieldOrder({ "plan_uid", "file_id", "parent_file_id", "path", "last_modified", "implicitly_created", "sync_state" })
	public static class c42_fsfv extends Structure {
		public long plan_uid;
		public byte[] file_id = new byte[CoreEventStore.FILE_ID_LENGTH];
		public byte[] parent_file_id = new byte[CoreEventStore.FILE_ID_LENGTH];
		public String path;
		public long last_modified;
		public int implicitly_created;
		public int sync_state;

		public c42_fsfv() {
		}

		public c42_fsfv(Pointer p) {
			super(p);
			read();
		}
	}

	/** File-system file version criteria: the plan. */
	@Structure.FieldOrder({ "plan_uid" })
	public static class c42_fsfv_criteria extends Structure {
		// JNA passes a structure argument to C as a pointer by default, so even this one-field
		// criteria goes by address, not by value.
		public long plan_uid;
	}

	/** What a stored file-system file version must still hold for an update to apply. */
	@Structure.FieldOrder({ "plan_uid", "file_id", "last_modified" })
	public static class c42_fsfv_snapshot extends Structure {
		// Identifies the stored version by plan and file id and gives the last_modified it must
		// still have; it is only written from Java, so it has no Pointer constructor.
		public long plan_uid;
		public byte[] file_id = new byte[CoreEventStore.FILE_ID_LENGTH];
		public long last_modified;
	}

	/** Allocated by the caller, filled by c42_eventstore_delete_plan. */
	@Structure.FieldOrder({ "events", "external_file_ids", "archive_file_versions", "fs_file_versions", "quickshare_policies" })
	public static class c42_eventstore_plan_deletion_stats extends Structure {
		// The caller passes a fresh instance; JNA reads the structure back after
		// c42_eventstore_delete_plan returns, so these fields hold the counts without an explicit
		// read(), ready for CorePlanDeletionStats to copy.
		public long events;
		public long external_file_ids;
		public long archive_file_versions;
		public long fs_file_versions;
		public long quickshare_policies;
	}

	/**
	 * One entry of the failedOps result of c42_eventstore_insert_events and
	 * c42_eventstore_insert_fsfvs, read from native memory and released with
	 * c42_destroy_failed_eventstore_ops_array.
	 */
	@Structure.FieldOrder({ "item_index", "error" })
	public static class c42_failed_eventstore_op extends Structure {
		public long item_index;
		// A handle field: JNA reads the pointer stored here and wraps it with
		// c42_eventstore_error's no-argument constructor, giving null for NULL.
		public c42_eventstore_error error;

		public c42_failed_eventstore_op() {
		}

		// Wrapping a pointer to one failedOps entry and reading it yields that entry's item_index
		// and error handle.
		public c42_failed_eventstore_op(Pointer p) {
			super(p);
			read();
		}
	}

	/**
	 * Text fields are C strings; a null Java String is written as NULL and a NULL read back gives
	 * null, which the __optional fields may carry.
	 */
	@Structure.FieldOrder({ "plan_uid", "quickshare_uid", "quickshare_version_uid", "policy_creator_uid", "policy_creation_ts",
			"quickshare_creator_uid", "quickshare_creation_ts", "quickshare_api_version", "enabled", "friendly_name__optional",
			"notes__optional" })
	public static class c42_quickshare_policy extends Structure {
		public long plan_uid;
		public long quickshare_uid;
		public long quickshare_version_uid;
		public String policy_creator_uid;
		public long policy_creation_ts;
		public String quickshare_creator_uid;
		public long quickshare_creation_ts;
		public int quickshare_api_version;
		public int enabled;
		public String friendly_name__optional;
		public String notes__optional;

		public c42_quickshare_policy() {
		}

		public c42_quickshare_policy(Pointer p) {
			super(p);
			read();
		}
	}

	/**
	 * Pairs a file id with a version id, both inline arrays sized by the CoreEventStore constants.
	 */
	@Structure.FieldOrder({ "file_id", "version_id" })
	public static class c42_quickshare_file_version extends Structure {
		public byte[] file_id = new byte[CoreEventStore.FILE_ID_LENGTH];
		public byte[] version_id = new byte[CoreEventStore.VERSION_ID_LENGTH];

		public c42_quickshare_file_version() {
		}

		public c42_quickshare_file_version(Pointer p) {
			super(p);
			read();
		}

		// Marks the structure as passed by pointer; c42_eventstore_insert_quickshare_policy takes
		// it as the first of fileCount structures, which must lie back to back in memory, as
		// Structure.toArray lays them out.
		public static class ByReference extends c42_quickshare_file_version implements Structure.ByReference {
		}
	}

	/**
	 * Ids, counts and times are 64-bit; access_type and is_direct_download are ints, and the three
	 * __optional strings may be null.
	 */
	@Structure.FieldOrder({ "acl_entry_id", "rank", "max_downloads", "expiration_time", "access_type", "is_direct_download",
			"org_uids__optional", "user_uids__optional", "password__optional" })
	public static class c42_quickshare_acl_entry extends Structure {
		public long acl_entry_id;
		public long rank;
		public long max_downloads;
		public long expiration_time;
		public int access_type;
		public int is_direct_download;
		public String org_uids__optional;
		public String user_uids__optional;
		public String password__optional;

		public c42_quickshare_acl_entry() {
		}

		public c42_quickshare_acl_entry(Pointer p) {
			super(p);
			read();
		}

		// Same role as c42_quickshare_file_version.ByReference, for the acl and aclCount
		// arguments.
		public static class ByReference extends c42_quickshare_acl_entry implements Structure.ByReference {
		}
	}

	/**
	 * Every field is a 64-bit integer, so the C struct must use 64-bit types for all five.
	 */
	@Structure.FieldOrder({ "plan_uid", "quickshare_uid", "acl_entry_id", "destination_guid", "download_count" })
	public static class c42_quickshare_download_count extends Structure {
		public long plan_uid;
		public long quickshare_uid;
		public long acl_entry_id;
		public long destination_guid;
		public long download_count;

		public c42_quickshare_download_count() {
		}

		public c42_quickshare_download_count(Pointer p) {
			super(p);
			read();
		}

		// Gives c42_eventstore_put_quickshare_download_counts a pointer to the first of n
		// consecutive counts.
		public static class ByReference extends c42_quickshare_download_count implements Structure.ByReference {
		}
	}

	/** The native functions; list results are freed by their c42_destroy_* call. */
	public interface Functions extends Library {
		/**
		 * Opens the store at file; the handle goes into every later call and is released once with
		 * c42_eventstore_destroy.
		 */
		c42_eventstore c42_eventstore_create_with_flags(String file, int flags);
		/**
		 * After this call the handle's pointer is stale, and no other function may receive it.
		 */
		void c42_eventstore_destroy(c42_eventstore s);
		/**
		 * JNA maps a boolean return from a native int, nonzero meaning true; timeoutMillis bounds
		 * the wait in milliseconds.
		 */
		boolean c42_eventstore_try_lock(c42_eventstore s, long timeoutMillis);
		/**
		 * Returns nothing, so it reports no error.
		 */
		void c42_eventstore_unlock(c42_eventstore s);
		c42_eventstore_error c42_eventstore_import_from_server(c42_eventstore s, String file);
		c42_eventstore_error c42_eventstore_import_from_android(c42_eventstore s, String file);
		/**
		 * On success out holds a pointer to the diagnostics, freed with
		 * c42_destroy_plan_diagnostics, which takes no length.
		 */
		c42_eventstore_error c42_eventstore_get_plan_diagnostics(c42_eventstore s, long plan, int sampleSize, PointerByReference out);
		/**
		 * Returns data through a caller-allocated structure rather than a PointerByReference, and
		 * no destroy function is paired with it.
		 */
		c42_eventstore_error c42_eventstore_delete_plan(c42_eventstore s, long plan, c42_eventstore_plan_deletion_stats stats);
		/**
		 * List results follow one pattern: the store allocates an array, writes its address into
		 * list and its element count into length, and the caller copies the values and frees the
		 * array with the matching c42_destroy_* call and the same count. With length 3, for
		 * example, list.getValue().getLongArray(0, 3) yields the three plan uids, and
		 * c42_destroy_plan_uids_array(list.getValue(), 3) then frees them; freeing first would
		 * leave the copy reading released memory.
		 */
		c42_eventstore_error c42_eventstore_get_all_plan_uids(c42_eventstore s, PointerByReference list, LongByReference length);
		/**
		 * Single results come back through out: wrap out.getValue() with new c42_event(Pointer),
		 * copy it with the CoreEvent(c42_event) constructor, which clones file_id, and only then
		 * call c42_event_destroy, since the structure's view of native memory is dead after that.
		 */
		c42_eventstore_error c42_eventstore_get_event(c42_eventstore s, long plan, long eventUid, PointerByReference out);
		c42_eventstore_error c42_eventstore_get_canonical_event_by_file_id(c42_eventstore s, long plan, byte[] fileId, PointerByReference out);
		c42_eventstore_error c42_eventstore_get_canonical_event_by_quickshare_uid(c42_eventstore s, long plan, long quickShareUid, PointerByReference out);
		c42_eventstore_error c42_eventstore_get_latest_file_event(c42_eventstore s, long plan, byte[] fileId, PointerByReference out);
		c42_eventstore_error c42_eventstore_get_latest_quickshare_event(c42_eventstore s, long plan, long quickShareUid, PointerByReference out);
		/**
		 * count caps the number requested; length reports how many the store returned.
		 */
		c42_eventstore_error c42_eventstore_get_canonical_file_events(c42_eventstore s, long plan, long startTimestamp, long count, PointerByReference list, LongByReference length);
		/**
		 * criteria is written before the call, so a CoreEventCriteria.toNative result can be
		 * passed directly; its IntByReference fields must still be reachable then.
		 */
		c42_eventstore_error c42_eventstore_get_events_by_criteria(c42_eventstore s, c42_event_criteria criteria, PointerByReference list, LongByReference length);
		c42_eventstore_error c42_eventstore_get_events_for_file(c42_eventstore s, long plan, byte[] fileId, long startTimestamp, PointerByReference list, LongByReference length);
		/**
		 * JNA copies a Java primitive array into temporary native memory for this call alone and
		 * copies it back afterwards, so the store must not keep the pointer; n is passed because C
		 * receives no length.
		 */
		c42_eventstore_error c42_eventstore_get_events_by_id(c42_eventstore s, long plan, long[] eventUids, long n, PointerByReference list, LongByReference length);
		/**
		 * All n ids share one byte array; the store receives only its address and n.
		 */
		c42_eventstore_error c42_eventstore_get_canonical_events_by_file_ids(c42_eventstore s, long plan, byte[] fileIds, long n, PointerByReference list, LongByReference length);
		/**
		 * Two result arrays, list and retryDelays, share the single length; maxAttempts is a
		 * pointer, so it can be passed as null, which JNA sends as NULL.
		 */
		c42_eventstore_error c42_eventstore_get_events_for_fulfillment(c42_eventstore s, long plan, long minFileVersion, long[] archiveIds, long n, LongByReference maxAttempts, boolean includeNewFiles, long currentTimestamp, PointerByReference list, PointerByReference retryDelays, LongByReference length);
		c42_eventstore_error c42_eventstore_get_events_between_boundaries_descending(c42_eventstore s, long plan, long firstTimestamp, long firstUid, long lastTimestamp, long lastUid, long limit, PointerByReference list, LongByReference length);
		c42_eventstore_error c42_eventstore_get_event_count(c42_eventstore s, long plan, LongByReference count);
		/**
		 * types holds n enum values as ints; the total lands in count.
		 */
		c42_eventstore_error c42_eventstore_get_event_count_by_type(c42_eventstore s, long plan, int[] types, long n, LongByReference count);
		c42_eventstore_error c42_eventstore_get_event_count_by_criteria(c42_eventstore s, c42_event_criteria criteria, LongByReference count);
		/**
		 * The answer is written into result as an int.
		 */
		c42_eventstore_error c42_eventstore_has_events(c42_eventstore s, long plan, IntByReference result);
		/**
		 * Each LongByReference argument can be null, sent as NULL, while minTimestamp and
		 * maxTimestamp are plain values.
		 */
		c42_eventstore_error c42_eventstore_get_detection_events_in_range(c42_eventstore s, long plan, int[] types, long n, LongByReference startTimestampToIgnore, LongByReference minEventUid, LongByReference maxTimestampToIgnore, long minTimestamp, long maxTimestamp, PointerByReference list, LongByReference length);
		/**
		 * Fills two parallel arrays of length entries, uids and timestamps, freed separately with
		 * c42_destroy_event_uids_array and c42_destroy_timestamps_array.
		 */
		c42_eventstore_error c42_eventstore_get_event_id_timestamp_pairs_between_boundaries(c42_eventstore s, long plan, long firstTimestamp, long firstUid, long lastTimestamp, long lastUid, long limit, PointerByReference uids, PointerByReference timestamps, LongByReference length);
		/**
		 * JNA writes the event structure before the call; canUpdateInPlace reaches C as an int,
		 * nonzero for true.
		 */
		c42_eventstore_error c42_eventstore_insert_event(c42_eventstore s, c42_event event, boolean canUpdateInPlace);
		/**
		 * events is a raw Pointer, so JNA writes nothing for it: whatever it points at must
		 * already be in native memory. Each refused item appears in failedOps with its index in
		 * the batch; if only the item at index 1 of a three-item batch is refused, length comes
		 * back as 1 and that entry's item_index is 1.
		 */
		c42_eventstore_error c42_eventstore_insert_events(c42_eventstore s, Pointer events, long n, PointerByReference failedOps, LongByReference length, boolean canUpdateInPlace);
		c42_eventstore_error c42_eventstore_record_fulfillment_attempt(c42_eventstore s, long plan, long eventUid, int unfulfillableReason, long timestamp, long preconditionTimestamp);
		c42_eventstore_error c42_eventstore_mark_event_fulfilled(c42_eventstore s, long plan, long eventUid, long preconditionTimestamp);
		c42_eventstore_error c42_eventstore_mark_event_and_older_fulfilled(c42_eventstore s, long plan, long targetTimestamp, long maxPreconditionTimestamp, byte[] fileId, long fileEventUid);
		/**
		 * reason is a pointer, so null can be passed and reaches the store as NULL.
		 */
		c42_eventstore_error c42_eventstore_update_unfulfillable_reason(c42_eventstore s, long plan, long eventUid, IntByReference reason);
		c42_eventstore_error c42_eventstore_update_unfulfillable_reason_bulk(c42_eventstore s, long plan, int[] reasons, long n, IntByReference newReason);
		/**
		 * Both reasons are pointers, and either may be null.
		 */
		c42_eventstore_error c42_eventstore_update_unfulfillable_reason_for_single_file(c42_eventstore s, long plan, byte[] fileId, IntByReference reasonIfRenamedOrMoved, IntByReference reasonOtherwise);
		c42_eventstore_error c42_eventstore_update_unfulfillable_reason_for_file_tree(c42_eventstore s, long plan, String dirPrefix, IntByReference reasonIfRenamedOrMoved, IntByReference reasonOtherwise);
		c42_eventstore_error c42_eventstore_mark_canonical_file_event_unfulfilled(c42_eventstore s, long plan, byte[] fileId);
		c42_eventstore_error c42_eventstore_mark_file_events_unfulfilled(c42_eventstore s, long plan, byte[] fileId);
		c42_eventstore_error c42_eventstore_mark_file_events_unfulfilled_for_plan(c42_eventstore s, long plan);
		c42_eventstore_error c42_eventstore_mark_event_published(c42_eventstore s, long plan, long eventUid);
		c42_eventstore_error c42_eventstore_mark_event_unpublished(c42_eventstore s, long plan, long eventUid);
		c42_eventstore_error c42_eventstore_reset_num_attempts(c42_eventstore s, long plan, long eventUid);
		c42_eventstore_error c42_eventstore_reset_all_fulfillment_info(c42_eventstore s, long plan);
		c42_eventstore_error c42_eventstore_delete_event(c42_eventstore s, long plan, long eventUid);
		c42_eventstore_error c42_eventstore_put_efi(c42_eventstore s, c42_efi efi);
		c42_eventstore_error c42_eventstore_get_efi(c42_eventstore s, long plan, byte[] fileId, PointerByReference out);
		/**
		 * Returns a list, freed with c42_destroy_efis_array.
		 */
		c42_eventstore_error c42_eventstore_get_efis_by_external_id(c42_eventstore s, long plan, String externalId, PointerByReference list, LongByReference length);
		c42_eventstore_error c42_eventstore_delete_efi(c42_eventstore s, long plan, byte[] fileId);
		c42_eventstore_error c42_eventstore_get_afv(c42_eventstore s, long plan, byte[] fileId, PointerByReference out);
		/**
		 * The afv lists here and below are freed with c42_destroy_afvs_array.
		 */
		c42_eventstore_error c42_eventstore_get_afvs_by_keys(c42_eventstore s, long plan, byte[] fileIds, long n, PointerByReference list, LongByReference length);
		c42_eventstore_error c42_eventstore_get_afvs_in_eventdb(c42_eventstore s, long plan, long startTimestamp, PointerByReference list, LongByReference length);
		c42_eventstore_error c42_eventstore_put_afv(c42_eventstore s, c42_afv afv, boolean canUpdateInPlace);
		c42_eventstore_error c42_eventstore_delete_afv(c42_eventstore s, long plan, byte[] fileId);
		c42_eventstore_error c42_eventstore_get_fsfv(c42_eventstore s, long plan, byte[] fileId, PointerByReference out);
		/**
		 * The fsfv lists here and below are freed with c42_destroy_fsfvs_array.
		 */
		c42_eventstore_error c42_eventstore_get_fsfvs_by_keys(c42_eventstore s, long plan, byte[] fileIds, long n, PointerByReference list, LongByReference length);
		c42_eventstore_error c42_eventstore_get_fsfvs_by_criteria(c42_eventstore s, c42_fsfv_criteria criteria, PointerByReference list, LongByReference length);
		c42_eventstore_error c42_eventstore_get_child_fsfvs(c42_eventstore s, long plan, byte[] parentFileId, PointerByReference list, LongByReference length);
		c42_eventstore_error c42_eventstore_get_implicitly_created_fsfvs_before(c42_eventstore s, long plan, long timestamp, PointerByReference list, LongByReference length);
		c42_eventstore_error c42_eventstore_get_fsfvs_by_file_pattern(c42_eventstore s, long plan, String pattern, long maxCount, PointerByReference list, LongByReference length);
		c42_eventstore_error c42_eventstore_insert_fsfv(c42_eventstore s, c42_fsfv fsfv, boolean canUpdateInPlace);
		c42_eventstore_error c42_eventstore_insert_fsfvs(c42_eventstore s, Pointer fsfvs, long n, PointerByReference failedOps, LongByReference length, boolean canUpdateInPlace);
		/**
		 * JNA writes both fsfv and snapshot to native memory before the call, repeating the
		 * write() their toNative already did; the outcome arrives as an int in updated.
		 */
		c42_eventstore_error c42_eventstore_update_fsfv_if_matches_snapshot(c42_eventstore s, c42_fsfv fsfv, c42_fsfv_snapshot snapshot, IntByReference updated);
		/**
		 * syncState is the int from SyncState.getValue.
		 */
		c42_eventstore_error c42_eventstore_update_fsfv_sync_state(c42_eventstore s, long plan, byte[] fileId, int syncState, IntByReference updated);
		c42_eventstore_error c42_eventstore_delete_fsfv(c42_eventstore s, long plan, byte[] fileId);
		c42_eventstore_error c42_eventstore_delete_fsfvs_for_file_tree(c42_eventstore s, long plan, String path);
		c42_eventstore_error c42_eventstore_get_quickshare_policy(c42_eventstore s, long plan, long quickShareUid, long versionUid, PointerByReference out);
		/**
		 * The criteria is a native handle, not a structure, so JNA writes nothing: its values were
		 * set earlier through the criteria setters.
		 */
		c42_eventstore_error c42_eventstore_get_quickshare_policies_by_criteria(c42_eventstore s, c42_quickshare_policy_criteria criteria, PointerByReference list, LongByReference length);
		c42_eventstore_error c42_eventstore_get_quickshare_policy_count_by_criteria(c42_eventstore s, c42_quickshare_policy_criteria criteria, LongByReference count);
		/**
		 * Freed with c42_destroy_quickshare_file_list, while the acl list below is freed with
		 * c42_destroy_quickshare_acl.
		 */
		c42_eventstore_error c42_eventstore_get_file_list_for_quickshare_policy(c42_eventstore s, long plan, long quickShareUid, long versionUid, PointerByReference list, LongByReference length);
		c42_eventstore_error c42_eventstore_get_acl_for_quickshare_policy(c42_eventstore s, long plan, long quickShareUid, long versionUid, PointerByReference list, LongByReference length);
		c42_eventstore_error c42_eventstore_get_total_download_count_for_quickshare_acl_entry(c42_eventstore s, long plan, long quickShareUid, long aclEntryId, LongByReference count);
		/**
		 * Freed with c42_destroy_quickshare_download_counts_array.
		 */
		c42_eventstore_error c42_eventstore_get_download_counts_for_quickshare_from_destination(c42_eventstore s, long plan, long quickShareUid, long destinationGuid, PointerByReference list, LongByReference length);
		/**
		 * files and acl each point at the first of fileCount and aclCount consecutive structures;
		 * JNA writes the policy structure before the call.
		 */
		c42_eventstore_error c42_eventstore_insert_quickshare_policy(c42_eventstore s, c42_quickshare_policy policy, c42_quickshare_file_version.ByReference files, long fileCount, c42_quickshare_acl_entry.ByReference acl, long aclCount);
		c42_eventstore_error c42_eventstore_put_quickshare_download_counts(c42_eventstore s, c42_quickshare_download_count.ByReference counts, long n);
		c42_eventstore_error c42_eventstore_increment_quickshare_download_count(c42_eventstore s, long plan, long quickShareUid, long aclEntryId, long increment);
		/**
		 * Single-structure destroys take the Structure, which JNA passes as the address of its
		 * memory; pass the one built over the store's pointer.
		 */
		void c42_event_destroy(c42_event event);
		void c42_efi_destroy(c42_efi efi);
		void c42_afv_destroy(c42_afv afv);
		void c42_fsfv_destroy(c42_fsfv fsfv);
		void c42_event_criteria_destroy(c42_event_criteria criteria);
		void c42_fsfv_criteria_destroy(c42_fsfv_criteria criteria);
		void c42_fsfv_snapshot_destroy(c42_fsfv_snapshot snapshot);
		void c42_quickshare_policy_criteria_destroy(c42_quickshare_policy_criteria criteria);
		/**
		 * Array destroys need the same pointer and count the query returned.
		 */
		void c42_destroy_events_array(Pointer list, long n);
		void c42_destroy_efis_array(Pointer list, long n);
		void c42_destroy_afvs_array(Pointer list, long n);
		void c42_destroy_fsfvs_array(Pointer list, long n);
		void c42_destroy_event_uids_array(Pointer list, long n);
		void c42_destroy_timestamps_array(Pointer list, long n);
		void c42_destroy_plan_uids_array(Pointer list, long n);
		void c42_destroy_failed_eventstore_ops_array(Pointer list, long n);
		void c42_destroy_plan_diagnostics(Pointer diagnostics);
		void c42_destroy_quickshare_policies_array(Pointer list, long n);
		void c42_destroy_quickshare_file_list(Pointer list, long n);
		void c42_destroy_quickshare_acl(Pointer list, long n);
		void c42_destroy_quickshare_download_counts_array(Pointer list, long n);
		/**
		 * Returns a new native criteria handle; the order is create, set any fields, pass it to a
		 * query, then free it with c42_quickshare_policy_criteria_destroy.
		 */
		c42_quickshare_policy_criteria c42_quickshare_policy_criteria_create();
		void c42_quickshare_policy_criteria_set_plan_uid(c42_quickshare_policy_criteria c, long value);
		void c42_quickshare_policy_criteria_set_quickshare_uid(c42_quickshare_policy_criteria c, long value);
		void c42_quickshare_policy_criteria_set_quickshare_version_uid(c42_quickshare_policy_criteria c, long value);
		void c42_quickshare_policy_criteria_set_policy_creator_uid(c42_quickshare_policy_criteria c, String value);
		void c42_quickshare_policy_criteria_set_min_policy_creation_ts(c42_quickshare_policy_criteria c, long value);
		void c42_quickshare_policy_criteria_set_max_policy_creation_ts(c42_quickshare_policy_criteria c, long value);
		void c42_quickshare_policy_criteria_set_quickshare_creator_uid(c42_quickshare_policy_criteria c, String value);
		void c42_quickshare_policy_criteria_set_min_quickshare_creation_ts(c42_quickshare_policy_criteria c, long value);
		void c42_quickshare_policy_criteria_set_max_quickshare_creation_ts(c42_quickshare_policy_criteria c, long value);
		void c42_quickshare_policy_criteria_set_include_old_versions(c42_quickshare_policy_criteria c, boolean value);
		/**
		 * The ids go in one byte array with their count n, copied by JNA for the call only.
		 */
		void c42_quickshare_policy_criteria_set_file_ids(c42_quickshare_policy_criteria c, byte[] fileIds, long n);
		void c42_quickshare_policy_criteria_set_max_results(c42_quickshare_policy_criteria c, long value);
		void c42_quickshare_policy_criteria_set_offset(c42_quickshare_policy_criteria c, long value);
	}

	/**
	 * Each static method below forwards its arguments unchanged to INSTANCE and returns its
	 * result, so the library or EventStoreReplacement serves every call; the first of them to run
	 * triggers class initialization and the load.
	 */
	public static c42_eventstore c42_eventstore_create_with_flags(String file, int flags) { return INSTANCE.c42_eventstore_create_with_flags(file, flags); }
	public static void c42_eventstore_destroy(c42_eventstore s) { INSTANCE.c42_eventstore_destroy(s); }
	public static boolean c42_eventstore_try_lock(c42_eventstore s, long timeoutMillis) { return INSTANCE.c42_eventstore_try_lock(s, timeoutMillis); }
	public static void c42_eventstore_unlock(c42_eventstore s) { INSTANCE.c42_eventstore_unlock(s); }
	public static c42_eventstore_error c42_eventstore_import_from_server(c42_eventstore s, String file) { return INSTANCE.c42_eventstore_import_from_server(s, file); }
	public static c42_eventstore_error c42_eventstore_import_from_android(c42_eventstore s, String file) { return INSTANCE.c42_eventstore_import_from_android(s, file); }
	public static c42_eventstore_error c42_eventstore_get_plan_diagnostics(c42_eventstore s, long plan, int sampleSize, PointerByReference out) { return INSTANCE.c42_eventstore_get_plan_diagnostics(s, plan, sampleSize, out); }
	public static c42_eventstore_error c42_eventstore_delete_plan(c42_eventstore s, long plan, c42_eventstore_plan_deletion_stats stats) { return INSTANCE.c42_eventstore_delete_plan(s, plan, stats); }
	public static c42_eventstore_error c42_eventstore_get_all_plan_uids(c42_eventstore s, PointerByReference list, LongByReference length) { return INSTANCE.c42_eventstore_get_all_plan_uids(s, list, length); }
	/**
	 * Forwarding adds nothing: a non-null return is the error itself, and out is to be read only
	 * after a null return.
	 */
	public static c42_eventstore_error c42_eventstore_get_event(c42_eventstore s, long plan, long eventUid, PointerByReference out) { return INSTANCE.c42_eventstore_get_event(s, plan, eventUid, out); }
	public static c42_eventstore_error c42_eventstore_get_canonical_event_by_file_id(c42_eventstore s, long plan, byte[] fileId, PointerByReference out) { return INSTANCE.c42_eventstore_get_canonical_event_by_file_id(s, plan, fileId, out); }
	public static c42_eventstore_error c42_eventstore_get_canonical_event_by_quickshare_uid(c42_eventstore s, long plan, long quickShareUid, PointerByReference out) { return INSTANCE.c42_eventstore_get_canonical_event_by_quickshare_uid(s, plan, quickShareUid, out); }
	public static c42_eventstore_error c42_eventstore_get_latest_file_event(c42_eventstore s, long plan, byte[] fileId, PointerByReference out) { return INSTANCE.c42_eventstore_get_latest_file_event(s, plan, fileId, out); }
	public static c42_eventstore_error c42_eventstore_get_latest_quickshare_event(c42_eventstore s, long plan, long quickShareUid, PointerByReference out) { return INSTANCE.c42_eventstore_get_latest_quickshare_event(s, plan, quickShareUid, out); }
	public static c42_eventstore_error c42_eventstore_get_canonical_file_events(c42_eventstore s, long plan, long startTimestamp, long count, PointerByReference list, LongByReference length) { return INSTANCE.c42_eventstore_get_canonical_file_events(s, plan, startTimestamp, count, list, length); }
	public static c42_eventstore_error c42_eventstore_get_events_by_criteria(c42_eventstore s, c42_event_criteria criteria, PointerByReference list, LongByReference length) { return INSTANCE.c42_eventstore_get_events_by_criteria(s, criteria, list, length); }
	public static c42_eventstore_error c42_eventstore_get_events_for_file(c42_eventstore s, long plan, byte[] fileId, long startTimestamp, PointerByReference list, LongByReference length) { return INSTANCE.c42_eventstore_get_events_for_file(s, plan, fileId, startTimestamp, list, length); }
	public static c42_eventstore_error c42_eventstore_get_events_by_id(c42_eventstore s, long plan, long[] eventUids, long n, PointerByReference list, LongByReference length) { return INSTANCE.c42_eventstore_get_events_by_id(s, plan, eventUids, n, list, length); }
	public static c42_eventstore_error c42_eventstore_get_canonical_events_by_file_ids(c42_eventstore s, long plan, byte[] fileIds, long n, PointerByReference list, LongByReference length) { return INSTANCE.c42_eventstore_get_canonical_events_by_file_ids(s, plan, fileIds, n, list, length); }
	/**
	 * Arguments pass through in order, so list and retryDelays come back in the same two
	 * PointerByReference objects the caller gave.
	 */
	public static c42_eventstore_error c42_eventstore_get_events_for_fulfillment(c42_eventstore s, long plan, long minFileVersion, long[] archiveIds, long n, LongByReference maxAttempts, boolean includeNewFiles, long currentTimestamp, PointerByReference list, PointerByReference retryDelays, LongByReference length) { return INSTANCE.c42_eventstore_get_events_for_fulfillment(s, plan, minFileVersion, archiveIds, n, maxAttempts, includeNewFiles, currentTimestamp, list, retryDelays, length); }
	public static c42_eventstore_error c42_eventstore_get_events_between_boundaries_descending(c42_eventstore s, long plan, long firstTimestamp, long firstUid, long lastTimestamp, long lastUid, long limit, PointerByReference list, LongByReference length) { return INSTANCE.c42_eventstore_get_events_between_boundaries_descending(s, plan, firstTimestamp, firstUid, lastTimestamp, lastUid, limit, list, length); }
	public static c42_eventstore_error c42_eventstore_get_event_count(c42_eventstore s, long plan, LongByReference count) { return INSTANCE.c42_eventstore_get_event_count(s, plan, count); }
	public static c42_eventstore_error c42_eventstore_get_event_count_by_type(c42_eventstore s, long plan, int[] types, long n, LongByReference count) { return INSTANCE.c42_eventstore_get_event_count_by_type(s, plan, types, n, count); }
	public static c42_eventstore_error c42_eventstore_get_event_count_by_criteria(c42_eventstore s, c42_event_criteria criteria, LongByReference count) { return INSTANCE.c42_eventstore_get_event_count_by_criteria(s, criteria, count); }
	public static c42_eventstore_error c42_eventstore_has_events(c42_eventstore s, long plan, IntByReference result) { return INSTANCE.c42_eventstore_has_events(s, plan, result); }
	public static c42_eventstore_error c42_eventstore_get_detection_events_in_range(c42_eventstore s, long plan, int[] types, long n, LongByReference startTimestampToIgnore, LongByReference minEventUid, LongByReference maxTimestampToIgnore, long minTimestamp, long maxTimestamp, PointerByReference list, LongByReference length) { return INSTANCE.c42_eventstore_get_detection_events_in_range(s, plan, types, n, startTimestampToIgnore, minEventUid, maxTimestampToIgnore, minTimestamp, maxTimestamp, list, length); }
	public static c42_eventstore_error c42_eventstore_get_event_id_timestamp_pairs_between_boundaries(c42_eventstore s, long plan, long firstTimestamp, long firstUid, long lastTimestamp, long lastUid, long limit, PointerByReference uids, PointerByReference timestamps, LongByReference length) { return INSTANCE.c42_eventstore_get_event_id_timestamp_pairs_between_boundaries(s, plan, firstTimestamp, firstUid, lastTimestamp, lastUid, limit, uids, timestamps, length); }
	public static c42_eventstore_error c42_eventstore_insert_event(c42_eventstore s, c42_event event, boolean canUpdateInPlace) { return INSTANCE.c42_eventstore_insert_event(s, event, canUpdateInPlace); }
	public static c42_eventstore_error c42_eventstore_insert_events(c42_eventstore s, Pointer events, long n, PointerByReference failedOps, LongByReference length, boolean canUpdateInPlace) { return INSTANCE.c42_eventstore_insert_events(s, events, n, failedOps, length, canUpdateInPlace); }
	public static c42_eventstore_error c42_eventstore_record_fulfillment_attempt(c42_eventstore s, long plan, long eventUid, int unfulfillableReason, long timestamp, long preconditionTimestamp) { return INSTANCE.c42_eventstore_record_fulfillment_attempt(s, plan, eventUid, unfulfillableReason, timestamp, preconditionTimestamp); }
	public static c42_eventstore_error c42_eventstore_mark_event_fulfilled(c42_eventstore s, long plan, long eventUid, long preconditionTimestamp) { return INSTANCE.c42_eventstore_mark_event_fulfilled(s, plan, eventUid, preconditionTimestamp); }
	public static c42_eventstore_error c42_eventstore_mark_event_and_older_fulfilled(c42_eventstore s, long plan, long targetTimestamp, long maxPreconditionTimestamp, byte[] fileId, long fileEventUid) { return INSTANCE.c42_eventstore_mark_event_and_older_fulfilled(s, plan, targetTimestamp, maxPreconditionTimestamp, fileId, fileEventUid); }
	public static c42_eventstore_error c42_eventstore_update_unfulfillable_reason(c42_eventstore s, long plan, long eventUid, IntByReference reason) { return INSTANCE.c42_eventstore_update_unfulfillable_reason(s, plan, eventUid, reason); }
	public static c42_eventstore_error c42_eventstore_update_unfulfillable_reason_bulk(c42_eventstore s, long plan, int[] reasons, long n, IntByReference newReason) { return INSTANCE.c42_eventstore_update_unfulfillable_reason_bulk(s, plan, reasons, n, newReason); }
	public static c42_eventstore_error c42_eventstore_update_unfulfillable_reason_for_single_file(c42_eventstore s, long plan, byte[] fileId, IntByReference reasonIfRenamedOrMoved, IntByReference reasonOtherwise) { return INSTANCE.c42_eventstore_update_unfulfillable_reason_for_single_file(s, plan, fileId, reasonIfRenamedOrMoved, reasonOtherwise); }
	public static c42_eventstore_error c42_eventstore_update_unfulfillable_reason_for_file_tree(c42_eventstore s, long plan, String dirPrefix, IntByReference reasonIfRenamedOrMoved, IntByReference reasonOtherwise) { return INSTANCE.c42_eventstore_update_unfulfillable_reason_for_file_tree(s, plan, dirPrefix, reasonIfRenamedOrMoved, reasonOtherwise); }
	public static c42_eventstore_error c42_eventstore_mark_canonical_file_event_unfulfilled(c42_eventstore s, long plan, byte[] fileId) { return INSTANCE.c42_eventstore_mark_canonical_file_event_unfulfilled(s, plan, fileId); }
	public static c42_eventstore_error c42_eventstore_mark_file_events_unfulfilled(c42_eventstore s, long plan, byte[] fileId) { return INSTANCE.c42_eventstore_mark_file_events_unfulfilled(s, plan, fileId); }
	public static c42_eventstore_error c42_eventstore_mark_file_events_unfulfilled_for_plan(c42_eventstore s, long plan) { return INSTANCE.c42_eventstore_mark_file_events_unfulfilled_for_plan(s, plan); }
	public static c42_eventstore_error c42_eventstore_mark_event_published(c42_eventstore s, long plan, long eventUid) { return INSTANCE.c42_eventstore_mark_event_published(s, plan, eventUid); }
	public static c42_eventstore_error c42_eventstore_mark_event_unpublished(c42_eventstore s, long plan, long eventUid) { return INSTANCE.c42_eventstore_mark_event_unpublished(s, plan, eventUid); }
	public static c42_eventstore_error c42_eventstore_reset_num_attempts(c42_eventstore s, long plan, long eventUid) { return INSTANCE.c42_eventstore_reset_num_attempts(s, plan, eventUid); }
	public static c42_eventstore_error c42_eventstore_reset_all_fulfillment_info(c42_eventstore s, long plan) { return INSTANCE.c42_eventstore_reset_all_fulfillment_info(s, plan); }
	public static c42_eventstore_error c42_eventstore_delete_event(c42_eventstore s, long plan, long eventUid) { return INSTANCE.c42_eventstore_delete_event(s, plan, eventUid); }
	public static c42_eventstore_error c42_eventstore_put_efi(c42_eventstore s, c42_efi efi) { return INSTANCE.c42_eventstore_put_efi(s, efi); }
	public static c42_eventstore_error c42_eventstore_get_efi(c42_eventstore s, long plan, byte[] fileId, PointerByReference out) { return INSTANCE.c42_eventstore_get_efi(s, plan, fileId, out); }
	public static c42_eventstore_error c42_eventstore_get_efis_by_external_id(c42_eventstore s, long plan, String externalId, PointerByReference list, LongByReference length) { return INSTANCE.c42_eventstore_get_efis_by_external_id(s, plan, externalId, list, length); }
	public static c42_eventstore_error c42_eventstore_delete_efi(c42_eventstore s, long plan, byte[] fileId) { return INSTANCE.c42_eventstore_delete_efi(s, plan, fileId); }
	public static c42_eventstore_error c42_eventstore_get_afv(c42_eventstore s, long plan, byte[] fileId, PointerByReference out) { return INSTANCE.c42_eventstore_get_afv(s, plan, fileId, out); }
	public static c42_eventstore_error c42_eventstore_get_afvs_by_keys(c42_eventstore s, long plan, byte[] fileIds, long n, PointerByReference list, LongByReference length) { return INSTANCE.c42_eventstore_get_afvs_by_keys(s, plan, fileIds, n, list, length); }
	public static c42_eventstore_error c42_eventstore_get_afvs_in_eventdb(c42_eventstore s, long plan, long startTimestamp, PointerByReference list, LongByReference length) { return INSTANCE.c42_eventstore_get_afvs_in_eventdb(s, plan, startTimestamp, list, length); }
	public static c42_eventstore_error c42_eventstore_put_afv(c42_eventstore s, c42_afv afv, boolean canUpdateInPlace) { return INSTANCE.c42_eventstore_put_afv(s, afv, canUpdateInPlace); }
	public static c42_eventstore_error c42_eventstore_delete_afv(c42_eventstore s, long plan, byte[] fileId) { return INSTANCE.c42_eventstore_delete_afv(s, plan, fileId); }
	public static c42_eventstore_error c42_eventstore_get_fsfv(c42_eventstore s, long plan, byte[] fileId, PointerByReference out) { return INSTANCE.c42_eventstore_get_fsfv(s, plan, fileId, out); }
	public static c42_eventstore_error c42_eventstore_get_fsfvs_by_keys(c42_eventstore s, long plan, byte[] fileIds, long n, PointerByReference list, LongByReference length) { return INSTANCE.c42_eventstore_get_fsfvs_by_keys(s, plan, fileIds, n, list, length); }
	public static c42_eventstore_error c42_eventstore_get_fsfvs_by_criteria(c42_eventstore s, c42_fsfv_criteria criteria, PointerByReference list, LongByReference length) { return INSTANCE.c42_eventstore_get_fsfvs_by_criteria(s, criteria, list, length); }
	public static c42_eventstore_error c42_eventstore_get_child_fsfvs(c42_eventstore s, long plan, byte[] parentFileId, PointerByReference list, LongByReference length) { return INSTANCE.c42_eventstore_get_child_fsfvs(s, plan, parentFileId, list, length); }
	public static c42_eventstore_error c42_eventstore_get_implicitly_created_fsfvs_before(c42_eventstore s, long plan, long timestamp, PointerByReference list, LongByReference length) { return INSTANCE.c42_eventstore_get_implicitly_created_fsfvs_before(s, plan, timestamp, list, length); }
	public static c42_eventstore_error c42_eventstore_get_fsfvs_by_file_pattern(c42_eventstore s, long plan, String pattern, long maxCount, PointerByReference list, LongByReference length) { return INSTANCE.c42_eventstore_get_fsfvs_by_file_pattern(s, plan, pattern, maxCount, list, length); }
	public static c42_eventstore_error c42_eventstore_insert_fsfv(c42_eventstore s, c42_fsfv fsfv, boolean canUpdateInPlace) { return INSTANCE.c42_eventstore_insert_fsfv(s, fsfv, canUpdateInPlace); }
	public static c42_eventstore_error c42_eventstore_insert_fsfvs(c42_eventstore s, Pointer fsfvs, long n, PointerByReference failedOps, LongByReference length, boolean canUpdateInPlace) { return INSTANCE.c42_eventstore_insert_fsfvs(s, fsfvs, n, failedOps, length, canUpdateInPlace); }
	/**
	 * The result comes back in the caller's IntByReference, read with getValue() after a null
	 * return.
	 */
	public static c42_eventstore_error c42_eventstore_update_fsfv_if_matches_snapshot(c42_eventstore s, c42_fsfv fsfv, c42_fsfv_snapshot snapshot, IntByReference updated) { return INSTANCE.c42_eventstore_update_fsfv_if_matches_snapshot(s, fsfv, snapshot, updated); }
	public static c42_eventstore_error c42_eventstore_update_fsfv_sync_state(c42_eventstore s, long plan, byte[] fileId, int syncState, IntByReference updated) { return INSTANCE.c42_eventstore_update_fsfv_sync_state(s, plan, fileId, syncState, updated); }
	public static c42_eventstore_error c42_eventstore_delete_fsfv(c42_eventstore s, long plan, byte[] fileId) { return INSTANCE.c42_eventstore_delete_fsfv(s, plan, fileId); }
	public static c42_eventstore_error c42_eventstore_delete_fsfvs_for_file_tree(c42_eventstore s, long plan, String path) { return INSTANCE.c42_eventstore_delete_fsfvs_for_file_tree(s, plan, path); }
	public static c42_eventstore_error c42_eventstore_get_quickshare_policy(c42_eventstore s, long plan, long quickShareUid, long versionUid, PointerByReference out) { return INSTANCE.c42_eventstore_get_quickshare_policy(s, plan, quickShareUid, versionUid, out); }
	public static c42_eventstore_error c42_eventstore_get_quickshare_policies_by_criteria(c42_eventstore s, c42_quickshare_policy_criteria criteria, PointerByReference list, LongByReference length) { return INSTANCE.c42_eventstore_get_quickshare_policies_by_criteria(s, criteria, list, length); }
	public static c42_eventstore_error c42_eventstore_get_quickshare_policy_count_by_criteria(c42_eventstore s, c42_quickshare_policy_criteria criteria, LongByReference count) { return INSTANCE.c42_eventstore_get_quickshare_policy_count_by_criteria(s, criteria, count); }
	public static c42_eventstore_error c42_eventstore_get_file_list_for_quickshare_policy(c42_eventstore s, long plan, long quickShareUid, long versionUid, PointerByReference list, LongByReference length) { return INSTANCE.c42_eventstore_get_file_list_for_quickshare_policy(s, plan, quickShareUid, versionUid, list, length); }
	public static c42_eventstore_error c42_eventstore_get_acl_for_quickshare_policy(c42_eventstore s, long plan, long quickShareUid, long versionUid, PointerByReference list, LongByReference length) { return INSTANCE.c42_eventstore_get_acl_for_quickshare_policy(s, plan, quickShareUid, versionUid, list, length); }
	public static c42_eventstore_error c42_eventstore_get_total_download_count_for_quickshare_acl_entry(c42_eventstore s, long plan, long quickShareUid, long aclEntryId, LongByReference count) { return INSTANCE.c42_eventstore_get_total_download_count_for_quickshare_acl_entry(s, plan, quickShareUid, aclEntryId, count); }
	public static c42_eventstore_error c42_eventstore_get_download_counts_for_quickshare_from_destination(c42_eventstore s, long plan, long quickShareUid, long destinationGuid, PointerByReference list, LongByReference length) { return INSTANCE.c42_eventstore_get_download_counts_for_quickshare_from_destination(s, plan, quickShareUid, destinationGuid, list, length); }
	public static c42_eventstore_error c42_eventstore_insert_quickshare_policy(c42_eventstore s, c42_quickshare_policy policy, c42_quickshare_file_version.ByReference files, long fileCount, c42_quickshare_acl_entry.ByReference acl, long aclCount) { return INSTANCE.c42_eventstore_insert_quickshare_policy(s, policy, files, fileCount, acl, aclCount); }
	public static c42_eventstore_error c42_eventstore_put_quickshare_download_counts(c42_eventstore s, c42_quickshare_download_count.ByReference counts, long n) { return INSTANCE.c42_eventstore_put_quickshare_download_counts(s, counts, n); }
	public static c42_eventstore_error c42_eventstore_increment_quickshare_download_count(c42_eventstore s, long plan, long quickShareUid, long aclEntryId, long increment) { return INSTANCE.c42_eventstore_increment_quickshare_download_count(s, plan, quickShareUid, aclEntryId, increment); }
	public static void c42_event_destroy(c42_event event) { INSTANCE.c42_event_destroy(event); }
	public static void c42_efi_destroy(c42_efi efi) { INSTANCE.c42_efi_destroy(efi); }
	public static void c42_afv_destroy(c42_afv afv) { INSTANCE.c42_afv_destroy(afv); }
	public static void c42_fsfv_destroy(c42_fsfv fsfv) { INSTANCE.c42_fsfv_destroy(fsfv); }
	public static void c42_event_criteria_destroy(c42_event_criteria criteria) { INSTANCE.c42_event_criteria_destroy(criteria); }
	public static void c42_fsfv_criteria_destroy(c42_fsfv_criteria criteria) { INSTANCE.c42_fsfv_criteria_destroy(criteria); }
	public static void c42_fsfv_snapshot_destroy(c42_fsfv_snapshot snapshot) { INSTANCE.c42_fsfv_snapshot_destroy(snapshot); }
	public static void c42_quickshare_policy_criteria_destroy(c42_quickshare_policy_criteria criteria) { INSTANCE.c42_quickshare_policy_criteria_destroy(criteria); }
	/**
	 * Frees go through INSTANCE too, so memory from the library is freed by the library, and
	 * results from EventStoreReplacement go back to EventStoreReplacement.
	 */
	public static void c42_destroy_events_array(Pointer list, long n) { INSTANCE.c42_destroy_events_array(list, n); }
	public static void c42_destroy_efis_array(Pointer list, long n) { INSTANCE.c42_destroy_efis_array(list, n); }
	public static void c42_destroy_afvs_array(Pointer list, long n) { INSTANCE.c42_destroy_afvs_array(list, n); }
	public static void c42_destroy_fsfvs_array(Pointer list, long n) { INSTANCE.c42_destroy_fsfvs_array(list, n); }
	public static void c42_destroy_event_uids_array(Pointer list, long n) { INSTANCE.c42_destroy_event_uids_array(list, n); }
	public static void c42_destroy_timestamps_array(Pointer list, long n) { INSTANCE.c42_destroy_timestamps_array(list, n); }
	public static void c42_destroy_plan_uids_array(Pointer list, long n) { INSTANCE.c42_destroy_plan_uids_array(list, n); }
	public static void c42_destroy_failed_eventstore_ops_array(Pointer list, long n) { INSTANCE.c42_destroy_failed_eventstore_ops_array(list, n); }
	public static void c42_destroy_plan_diagnostics(Pointer diagnostics) { INSTANCE.c42_destroy_plan_diagnostics(diagnostics); }
	public static void c42_destroy_quickshare_policies_array(Pointer list, long n) { INSTANCE.c42_destroy_quickshare_policies_array(list, n); }
	public static void c42_destroy_quickshare_file_list(Pointer list, long n) { INSTANCE.c42_destroy_quickshare_file_list(list, n); }
	public static void c42_destroy_quickshare_acl(Pointer list, long n) { INSTANCE.c42_destroy_quickshare_acl(list, n); }
	public static void c42_destroy_quickshare_download_counts_array(Pointer list, long n) { INSTANCE.c42_destroy_quickshare_download_counts_array(list, n); }
	public static c42_quickshare_policy_criteria c42_quickshare_policy_criteria_create() { return INSTANCE.c42_quickshare_policy_criteria_create(); }
	public static void c42_quickshare_policy_criteria_set_plan_uid(c42_quickshare_policy_criteria c, long value) { INSTANCE.c42_quickshare_policy_criteria_set_plan_uid(c, value); }
	public static void c42_quickshare_policy_criteria_set_quickshare_uid(c42_quickshare_policy_criteria c, long value) { INSTANCE.c42_quickshare_policy_criteria_set_quickshare_uid(c, value); }
	public static void c42_quickshare_policy_criteria_set_quickshare_version_uid(c42_quickshare_policy_criteria c, long value) { INSTANCE.c42_quickshare_policy_criteria_set_quickshare_version_uid(c, value); }
	public static void c42_quickshare_policy_criteria_set_policy_creator_uid(c42_quickshare_policy_criteria c, String value) { INSTANCE.c42_quickshare_policy_criteria_set_policy_creator_uid(c, value); }
	public static void c42_quickshare_policy_criteria_set_min_policy_creation_ts(c42_quickshare_policy_criteria c, long value) { INSTANCE.c42_quickshare_policy_criteria_set_min_policy_creation_ts(c, value); }
	public static void c42_quickshare_policy_criteria_set_max_policy_creation_ts(c42_quickshare_policy_criteria c, long value) { INSTANCE.c42_quickshare_policy_criteria_set_max_policy_creation_ts(c, value); }
	public static void c42_quickshare_policy_criteria_set_quickshare_creator_uid(c42_quickshare_policy_criteria c, String value) { INSTANCE.c42_quickshare_policy_criteria_set_quickshare_creator_uid(c, value); }
	public static void c42_quickshare_policy_criteria_set_min_quickshare_creation_ts(c42_quickshare_policy_criteria c, long value) { INSTANCE.c42_quickshare_policy_criteria_set_min_quickshare_creation_ts(c, value); }
	public static void c42_quickshare_policy_criteria_set_max_quickshare_creation_ts(c42_quickshare_policy_criteria c, long value) { INSTANCE.c42_quickshare_policy_criteria_set_max_quickshare_creation_ts(c, value); }
	/**
	 * value reaches C as an int, nonzero for true.
	 */
	public static void c42_quickshare_policy_criteria_set_include_old_versions(c42_quickshare_policy_criteria c, boolean value) { INSTANCE.c42_quickshare_policy_criteria_set_include_old_versions(c, value); }
	public static void c42_quickshare_policy_criteria_set_file_ids(c42_quickshare_policy_criteria c, byte[] fileIds, long n) { INSTANCE.c42_quickshare_policy_criteria_set_file_ids(c, fileIds, n); }
	public static void c42_quickshare_policy_criteria_set_max_results(c42_quickshare_policy_criteria c, long value) { INSTANCE.c42_quickshare_policy_criteria_set_max_results(c, value); }
	/**
	 * The last of the criteria setters; each writes into the handle and returns nothing, and
	 * Functions has no getter, so a value cannot be read back from Java.
	 */
	public static void c42_quickshare_policy_criteria_set_offset(c42_quickshare_policy_criteria c, long value) { INSTANCE.c42_quickshare_policy_criteria_set_offset(c, value); }
}
