/*
 * Replacement of the native event-store library, which is outside code that can't be had: the
 * functions that EventStoreJNA binds, in Java, over plain in-memory collections keyed by plan.
 * EventStoreJNA uses it where the library "eventstore" is not found. Results are handed out in JNA
 * memory as the binding reads them, and each destroy call frees what was handed out. Nothing is
 * written to the store's file: a store opened again on the same file in this process finds what
 * was put in it. The two importers read formats that nothing here defines: they answer an error.
 */
package com.renrilin.standin;

import static com.renrilin.shared.engine.CoreEventStore.FILE_ID_LENGTH;
import static com.renrilin.shared.engine.EventStoreJNA.*;

import com.renrilin.shared.engine.CoreEnums.EventType;
import com.renrilin.shared.engine.EventStoreJNA;
import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.LongByReference;
import com.sun.jna.ptr.PointerByReference;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.nio.file.FileSystems;
import java.nio.file.PathMatcher;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.function.BinaryOperator;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.LongStream;
import java.util.stream.Stream;

public class EventStoreReplacement implements EventStoreJNA.Functions {

	private static final int POINTER_SIZE = Native.POINTER_SIZE;
	/** Events by (timestamp, uid): a file's canonical event is its last one in this order. */
	private static final Comparator<c42_event> BY_TIME = Comparator.comparingLong((c42_event e) -> e.timestamp).thenComparingLong(e -> e.event_uid);
	private static final Map<String, Store> FILES = new ConcurrentHashMap<>();

	/** Everything handed out, by address: the memory to free and what it holds. */
	private final Map<Pointer, Object[]> given = new ConcurrentHashMap<>();

	private static class Store {
		final Semaphore lock = new Semaphore(1);
		final Map<Long, Plan> plans = new TreeMap<>();
	}

	private static class Plan {
		final Map<Long, c42_event> events = new TreeMap<>();
		final Map<ByteBuffer, c42_efi> efis = new LinkedHashMap<>();
		final Map<ByteBuffer, c42_afv> afvs = new LinkedHashMap<>();
		final Map<ByteBuffer, c42_fsfv> fsfvs = new LinkedHashMap<>();
		final List<Policy> policies = new ArrayList<>();
		final List<c42_quickshare_download_count> downloads = new ArrayList<>();

		boolean isEmpty() {
			return events.isEmpty() && efis.isEmpty() && afvs.isEmpty() && fsfvs.isEmpty() && policies.isEmpty() && downloads.isEmpty();
		}
	}

	private static class Policy {
		c42_quickshare_policy policy;
		List<c42_quickshare_file_version> files;
		List<c42_quickshare_acl_entry> acl;
	}

	// ---- memory handed out and freed

	private Pointer give(Memory memory, Object kept) {
		given.put(memory, new Object[] { memory, kept });
		return memory;
	}

	private Pointer give(Structure structure) {
		structure.write();
		return give((Memory) structure.getPointer(), structure);
	}

	private Object kept(Pointer pointer) {
		return Objects.requireNonNull(given.get(pointer), "not handed out by this store")[1];
	}

	private void free(Pointer pointer) {
		Object[] handedOut = pointer == null ? null : given.remove(pointer);
		if (handedOut != null) {
			((Memory) handedOut[0]).close();
		}
	}

	private void freeList(Pointer list, long length) {
		for (int i = 0; list != null && i < length; i++) {
			free(list.getPointer((long) i * POINTER_SIZE));
		}
		free(list);
	}

	/** A copy with its own memory; byte arrays are copied too. */
	@SuppressWarnings("unchecked")
	private static <T extends Structure> T copy(T from) {
		T to = (T) Structure.newInstance(from.getClass());
		copy(from, to);
		return to;
	}

	private static void copy(Structure from, Structure to) {
		try {
			for (Field field : from.getClass().getFields()) {
				if (!Modifier.isStatic(field.getModifiers())) {
					Object value = field.get(from);
					field.set(to, value instanceof byte[] ? ((byte[]) value).clone() : value);
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static c42_eventstore_error error(String message) {
		Memory memory = new Memory(message.length() * 3L + 1);
		memory.setString(0, message);
		return new c42_eventstore_error(memory);
	}

	private c42_eventstore_error one(Structure found, PointerByReference out) {
		out.setValue(found == null ? null : give(copy(found)));
		return null;
	}

	/** An array of pointers to copies, never NULL even when empty. */
	private Pointer pointers(List<? extends Structure> items) {
		Memory list = new Memory(Math.max(1, items.size()) * (long) POINTER_SIZE);
		for (int i = 0; i < items.size(); i++) {
			list.setPointer((long) i * POINTER_SIZE, give(copy(items.get(i))));
		}
		return give(list, null);
	}

	private c42_eventstore_error list(Stream<? extends Structure> items, PointerByReference out, LongByReference length) {
		List<? extends Structure> found = items.collect(Collectors.toList());
		out.setValue(pointers(found));
		length.setValue(found.size());
		return null;
	}

	private Pointer longs(long[] values) {
		Memory memory = new Memory(Math.max(1, values.length) * 8L);
		memory.write(0, values, 0, values.length);
		return give(memory, null);
	}

	/** One contiguous block of structures; NULL when there are none. */
	private c42_eventstore_error block(Class<? extends Structure> type, List<? extends Structure> items, PointerByReference out,
			LongByReference length) {
		length.setValue(items.size());
		out.setValue(null);
		if (!items.isEmpty()) {
			Structure[] block = Structure.newInstance(type).toArray(items.size());
			for (int i = 0; i < block.length; i++) {
				copy(items.get(i), block[i]);
				block[i].write();
			}
			out.setValue(give((Memory) block[0].getPointer(), block));
		}
		return null;
	}

	/** The elements of an array that starts at first; written out first, as JNA does before a native call. */
	private static <T extends Structure> List<T> elements(T first, long length) {
		if (first == null || length == 0) {
			return new ArrayList<>();
		}
		first.autoWrite();
		@SuppressWarnings("unchecked")
		T[] array = (T[]) first.toArray((int) length);
		return Arrays.stream(array).map(EventStoreReplacement::copy).collect(Collectors.toList());
	}

	// ---- lookups

	private Store store(c42_eventstore store) {
		return (Store) kept(store.getPointer());
	}

	private Plan plan(c42_eventstore store, long planUid) {
		return store(store).plans.computeIfAbsent(planUid, uid -> new Plan());
	}

	private static ByteBuffer key(byte[] fileId) {
		return ByteBuffer.wrap(fileId.clone());
	}

	private static List<ByteBuffer> keys(byte[] fileIds, long count) {
		return IntStream.range(0, (int) count)
				.mapToObj(i -> ByteBuffer.wrap(Arrays.copyOfRange(fileIds, i * FILE_ID_LENGTH, (i + 1) * FILE_ID_LENGTH)))
				.collect(Collectors.toList());
	}

	private static <T> Stream<T> byKeys(Map<ByteBuffer, T> map, byte[] fileIds, long count) {
		return keys(fileIds, count).stream().map(map::get).filter(Objects::nonNull);
	}

	private static Stream<c42_event> fileEvents(Plan plan, byte[] fileId) {
		return plan.events.values().stream().filter(e -> Arrays.equals(e.file_id, fileId));
	}

	private static c42_event canonical(Plan plan, byte[] fileId) {
		return fileEvents(plan, fileId).max(BY_TIME).orElse(null);
	}

	/** Below zero: e comes before (timestamp, uid); zero: it is that event. */
	private static int at(c42_event e, long timestamp, long uid) {
		int order = Long.compare(e.timestamp, timestamp);
		return order != 0 ? order : Long.compare(e.event_uid, uid);
	}

	/** Events from one boundary to the other, both included, in either order. */
	private static Stream<c42_event> between(Plan plan, long firstTimestamp, long firstUid, long lastTimestamp, long lastUid) {
		return plan.events.values().stream()
				.filter(e -> Integer.signum(at(e, firstTimestamp, firstUid)) * Integer.signum(at(e, lastTimestamp, lastUid)) <= 0);
	}

	private static boolean anyOf(int[] values, long count, int value) {
		return IntStream.of(values).limit(count).anyMatch(v -> v == value);
	}

	private static int valueOf(IntByReference optional) {
		return optional == null ? 0 : optional.getValue();
	}

	private Stream<c42_event> matching(c42_eventstore store, c42_event_criteria criteria) {
		return plan(store, criteria.plan_uid).events.values().stream()
				.filter(e -> (criteria.event_type == null || e.event_type == criteria.event_type.getValue())
						&& (criteria.fulfilled == null || e.fulfilled == criteria.fulfilled.getValue()))
				.sorted(BY_TIME);
	}

	/** Changes one event, if it exists and its timestamp is not after the precondition timestamp. */
	private c42_eventstore_error update(c42_eventstore store, long planUid, long eventUid, long preconditionTimestamp, Consumer<c42_event> change) {
		c42_event event = plan(store, planUid).events.get(eventUid);
		if (event == null) {
			return error("no event " + eventUid + " in plan " + planUid);
		}
		if (event.timestamp > preconditionTimestamp) {
			return error("event " + eventUid + " is newer than the precondition " + preconditionTimestamp);
		}
		change.accept(event);
		return null;
	}

	private static <T extends Structure> c42_eventstore_error insert(Map<ByteBuffer, T> map, byte[] fileId, T item, boolean canUpdateInPlace) {
		if (!canUpdateInPlace && map.containsKey(key(fileId))) {
			return error("already stored and not to be updated in place");
		}
		map.put(key(fileId), copy(item));
		return null;
	}

	private c42_eventstore_error insertEvent(c42_eventstore store, c42_event event, boolean canUpdateInPlace) {
		Map<Long, c42_event> events = plan(store, event.plan_uid).events;
		if (!canUpdateInPlace && events.containsKey(event.event_uid)) {
			return error("event " + event.event_uid + " already in plan " + event.plan_uid);
		}
		events.put(event.event_uid, copy(event));
		return null;
	}

	/** Inserts each item of an array of pointers; the refused ones come back as failed operations. */
	private c42_eventstore_error batch(Pointer items, long count, Function<Pointer, c42_eventstore_error> insert, PointerByReference failedOps,
			LongByReference length) {
		List<c42_failed_eventstore_op> failed = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			c42_eventstore_error error = insert.apply(items.getPointer((long) i * POINTER_SIZE));
			if (error != null) {
				c42_failed_eventstore_op op = new c42_failed_eventstore_op();
				op.item_index = i;
				op.error = error;
				failed.add(op);
			}
		}
		return block(c42_failed_eventstore_op.class, failed, failedOps, length);
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> criteria(c42_quickshare_policy_criteria criteria) {
		return (Map<String, Object>) kept(criteria.getPointer());
	}

	private static boolean matches(Map<String, Object> criteria, String name, Object value) {
		return !criteria.containsKey(name) || criteria.get(name).equals(value);
	}

	private static boolean inRange(Map<String, Object> criteria, String name, long value) {
		Long min = (Long) criteria.get("min_" + name);
		Long max = (Long) criteria.get("max_" + name);
		return (min == null || value >= min) && (max == null || value <= max);
	}

	/** Policies by criteria, by plan, QuickShare and version; only the latest version of each unless old ones are asked for. */
	private Stream<Policy> policies(c42_eventstore store, c42_quickshare_policy_criteria nativeCriteria) {
		Map<String, Object> criteria = criteria(nativeCriteria);
		@SuppressWarnings("unchecked")
		List<ByteBuffer> fileIds = (List<ByteBuffer>) criteria.get("file_ids");
		boolean oldVersions = Boolean.TRUE.equals(criteria.get("include_old_versions"));
		return store(store).plans.values().stream().flatMap(plan -> plan.policies.stream()
				.filter(q -> oldVersions || plan.policies.stream().noneMatch(o -> o.policy.quickshare_uid == q.policy.quickshare_uid
						&& o.policy.quickshare_version_uid > q.policy.quickshare_version_uid)))
				.filter(q -> matches(criteria, "plan_uid", q.policy.plan_uid) && matches(criteria, "quickshare_uid", q.policy.quickshare_uid)
						&& matches(criteria, "quickshare_version_uid", q.policy.quickshare_version_uid)
						&& matches(criteria, "policy_creator_uid", q.policy.policy_creator_uid)
						&& matches(criteria, "quickshare_creator_uid", q.policy.quickshare_creator_uid)
						&& inRange(criteria, "policy_creation_ts", q.policy.policy_creation_ts)
						&& inRange(criteria, "quickshare_creation_ts", q.policy.quickshare_creation_ts)
						&& (fileIds == null || q.files.stream().anyMatch(f -> fileIds.contains(key(f.file_id)))))
				.sorted(Comparator.comparingLong((Policy q) -> q.policy.plan_uid).thenComparingLong(q -> q.policy.quickshare_uid)
						.thenComparingLong(q -> q.policy.quickshare_version_uid))
				.skip((Long) criteria.getOrDefault("offset", 0L)).limit((Long) criteria.getOrDefault("max_results", Long.MAX_VALUE));
	}

	private Policy policy(c42_eventstore store, long planUid, long quickShareUid, long versionUid) {
		return plan(store, planUid).policies.stream()
				.filter(q -> q.policy.quickshare_uid == quickShareUid && q.policy.quickshare_version_uid == versionUid).findFirst().orElse(null);
	}

	private static Stream<c42_quickshare_download_count> downloads(Plan plan, long quickShareUid) {
		return plan.downloads.stream().filter(d -> d.quickshare_uid == quickShareUid);
	}

	// ---- the store

	/** Opens the store of the file; no flag changes what an in-memory store does. */
	@Override
	public c42_eventstore c42_eventstore_create_with_flags(String file, int flags) {
		return new c42_eventstore(give(new Memory(8), FILES.computeIfAbsent(file, f -> new Store())));
	}

	@Override
	public void c42_eventstore_destroy(c42_eventstore s) {
		free(s.getPointer());
	}

	@Override
	public boolean c42_eventstore_try_lock(c42_eventstore s, long timeoutMillis) {
		try {
			return store(s).lock.tryAcquire(timeoutMillis, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return false;
		}
	}

	@Override
	public void c42_eventstore_unlock(c42_eventstore s) {
		store(s).lock.release();
	}

	@Override
	public c42_eventstore_error c42_eventstore_import_from_server(c42_eventstore s, String file) {
		return error("cannot import " + file + ": no server database format is known here");
	}

	@Override
	public c42_eventstore_error c42_eventstore_import_from_android(c42_eventstore s, String file) {
		return error("cannot import " + file + ": no Android database format is known here");
	}

	/** Counts over all events, attempt statistics and the oldest/youngest samples over the unfulfilled ones. */
	@Override
	public synchronized c42_eventstore_error c42_eventstore_get_plan_diagnostics(c42_eventstore s, long plan, int sampleSize,
			PointerByReference out) {
		Plan p = plan(s, plan);
		List<c42_event> unfulfilled = p.events.values().stream().filter(e -> e.fulfilled == 0).sorted(BY_TIME).collect(Collectors.toList());
		long[] attempts = unfulfilled.stream().mapToLong(e -> e.num_attempts).sorted().toArray();
		int n = attempts.length;
		int samples = Math.min(Math.max(sampleSize, 0), n);
		List<c42_event> youngest = new ArrayList<>(unfulfilled.subList(n - samples, n));
		Collections.reverse(youngest);
		Memory diagnostics = new Memory(80 + 2L * POINTER_SIZE);
		diagnostics.setLong(0, p.events.size());
		diagnostics.setLong(8, p.events.size() - n);
		diagnostics.setLong(16, n);
		diagnostics.setLong(24, p.events.values().stream().filter(e -> e.published == 0).count());
		diagnostics.setLong(32, p.events.values().stream().map(e -> key(e.file_id)).distinct().count());
		diagnostics.setDouble(40, LongStream.of(attempts).average().orElse(0));
		diagnostics.setDouble(48, n == 0 ? 0 : (attempts[(n - 1) / 2] + attempts[n / 2]) / 2.0);
		diagnostics.setLong(56, n == 0 ? 0 : attempts[n - 1]);
		diagnostics.setPointer(64, pointers(unfulfilled.subList(0, samples)));
		diagnostics.setPointer(64 + POINTER_SIZE, pointers(youngest));
		diagnostics.setLong(64 + 2 * POINTER_SIZE, samples);
		diagnostics.setLong(72 + 2 * POINTER_SIZE, samples);
		out.setValue(give(diagnostics, null));
		return null;
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_delete_plan(c42_eventstore s, long plan, c42_eventstore_plan_deletion_stats stats) {
		Plan p = store(s).plans.remove(plan);
		if (p != null) {
			stats.events = p.events.size();
			stats.external_file_ids = p.efis.size();
			stats.archive_file_versions = p.afvs.size();
			stats.fs_file_versions = p.fsfvs.size();
			stats.quickshare_policies = p.policies.size();
		}
		stats.write();
		return null;
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_get_all_plan_uids(c42_eventstore s, PointerByReference list, LongByReference length) {
		long[] uids = store(s).plans.entrySet().stream().filter(p -> !p.getValue().isEmpty()).mapToLong(Map.Entry::getKey).toArray();
		list.setValue(longs(uids));
		length.setValue(uids.length);
		return null;
	}

	// ---- events

	@Override
	public synchronized c42_eventstore_error c42_eventstore_get_event(c42_eventstore s, long plan, long eventUid, PointerByReference out) {
		return one(plan(s, plan).events.get(eventUid), out);
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_get_canonical_event_by_file_id(c42_eventstore s, long plan, byte[] fileId,
			PointerByReference out) {
		return one(canonical(plan(s, plan), fileId), out);
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_get_canonical_event_by_quickshare_uid(c42_eventstore s, long plan, long quickShareUid,
			PointerByReference out) {
		return one(plan(s, plan).events.values().stream().filter(e -> e.quickshare_uid == quickShareUid).max(BY_TIME).orElse(null), out);
	}

	/** The latest event is the one stored with the highest uid; the canonical one is the last by time. */
	@Override
	public synchronized c42_eventstore_error c42_eventstore_get_latest_file_event(c42_eventstore s, long plan, byte[] fileId, PointerByReference out) {
		return one(fileEvents(plan(s, plan), fileId).max(Comparator.comparingLong(e -> e.event_uid)).orElse(null), out);
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_get_latest_quickshare_event(c42_eventstore s, long plan, long quickShareUid,
			PointerByReference out) {
		return one(plan(s, plan).events.values().stream().filter(e -> e.quickshare_uid == quickShareUid)
				.max(Comparator.comparingLong(e -> e.event_uid)).orElse(null), out);
	}

	/** The canonical event of each file (QuickShare events aside) from startTimestamp on, oldest first. */
	@Override
	public synchronized c42_eventstore_error c42_eventstore_get_canonical_file_events(c42_eventstore s, long plan, long startTimestamp, long count,
			PointerByReference list, LongByReference length) {
		Map<ByteBuffer, c42_event> canonical = plan(s, plan).events.values().stream().filter(e -> e.event_type != EventType.QUICKSHARE.getValue())
				.collect(Collectors.toMap(e -> key(e.file_id), e -> e, BinaryOperator.maxBy(BY_TIME)));
		return list(canonical.values().stream().filter(e -> e.timestamp >= startTimestamp).sorted(BY_TIME).limit(count), list, length);
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_get_events_by_criteria(c42_eventstore s, c42_event_criteria criteria,
			PointerByReference list, LongByReference length) {
		return list(matching(s, criteria), list, length);
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_get_events_for_file(c42_eventstore s, long plan, byte[] fileId, long startTimestamp,
			PointerByReference list, LongByReference length) {
		return list(fileEvents(plan(s, plan), fileId).filter(e -> e.timestamp >= startTimestamp).sorted(BY_TIME), list, length);
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_get_events_by_id(c42_eventstore s, long plan, long[] eventUids, long n,
			PointerByReference list, LongByReference length) {
		Plan p = plan(s, plan);
		return list(LongStream.of(eventUids).limit(n).mapToObj(p.events::get).filter(Objects::nonNull), list, length);
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_get_canonical_events_by_file_ids(c42_eventstore s, long plan, byte[] fileIds, long n,
			PointerByReference list, LongByReference length) {
		Plan p = plan(s, plan);
		return list(keys(fileIds, n).stream().map(id -> canonical(p, id.array())).filter(Objects::nonNull), list, length);
	}

	/**
	 * Unfulfilled, fulfillable events from minFileVersion (a timestamp) on, with fewer attempts than
	 * maxAttempts when given; CREATED events only with includeNewFiles. Each event's retry delay is
	 * the time since its last attempt (0 if never tried). Events here are not tied to archives, so
	 * archiveIds select none out.
	 */
	@Override
	public synchronized c42_eventstore_error c42_eventstore_get_events_for_fulfillment(c42_eventstore s, long plan, long minFileVersion,
			long[] archiveIds, long n, LongByReference maxAttempts, boolean includeNewFiles, long currentTimestamp, PointerByReference list,
			PointerByReference retryDelays, LongByReference length) {
		List<c42_event> due = plan(s, plan).events.values().stream()
				.filter(e -> e.fulfilled == 0 && e.unfulfillable_reason == 0 && e.timestamp >= minFileVersion
						&& (maxAttempts == null || e.num_attempts < maxAttempts.getValue())
						&& (includeNewFiles || e.event_type != EventType.CREATED.getValue()))
				.sorted(BY_TIME).collect(Collectors.toList());
		list.setValue(pointers(due));
		retryDelays.setValue(longs(due.stream().mapToLong(e -> e.num_attempts == 0 ? 0 : Math.max(0, currentTimestamp - e.last_attempt_ts)).toArray()));
		length.setValue(due.size());
		return null;
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_get_events_between_boundaries_descending(c42_eventstore s, long plan,
			long firstTimestamp, long firstUid, long lastTimestamp, long lastUid, long limit, PointerByReference list, LongByReference length) {
		return list(between(plan(s, plan), firstTimestamp, firstUid, lastTimestamp, lastUid).sorted(BY_TIME.reversed()).limit(limit), list, length);
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_get_event_count(c42_eventstore s, long plan, LongByReference count) {
		count.setValue(plan(s, plan).events.size());
		return null;
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_get_event_count_by_type(c42_eventstore s, long plan, int[] types, long n,
			LongByReference count) {
		count.setValue(plan(s, plan).events.values().stream().filter(e -> anyOf(types, n, e.event_type)).count());
		return null;
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_get_event_count_by_criteria(c42_eventstore s, c42_event_criteria criteria,
			LongByReference count) {
		count.setValue(matching(s, criteria).count());
		return null;
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_has_events(c42_eventstore s, long plan, IntByReference result) {
		result.setValue(plan(s, plan).events.isEmpty() ? 0 : 1);
		return null;
	}

	/** Events of the given types between minTimestamp and maxTimestamp, leaving out those at either timestamp to ignore. */
	@Override
	public synchronized c42_eventstore_error c42_eventstore_get_detection_events_in_range(c42_eventstore s, long plan, int[] types, long n,
			LongByReference startTimestampToIgnore, LongByReference minEventUid, LongByReference maxTimestampToIgnore, long minTimestamp,
			long maxTimestamp, PointerByReference list, LongByReference length) {
		return list(plan(s, plan).events.values().stream()
				.filter(e -> anyOf(types, n, e.event_type) && e.timestamp >= minTimestamp && e.timestamp <= maxTimestamp
						&& (startTimestampToIgnore == null || e.timestamp != startTimestampToIgnore.getValue())
						&& (maxTimestampToIgnore == null || e.timestamp != maxTimestampToIgnore.getValue())
						&& (minEventUid == null || e.event_uid >= minEventUid.getValue()))
				.sorted(BY_TIME), list, length);
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_get_event_id_timestamp_pairs_between_boundaries(c42_eventstore s, long plan,
			long firstTimestamp, long firstUid, long lastTimestamp, long lastUid, long limit, PointerByReference uids, PointerByReference timestamps,
			LongByReference length) {
		List<c42_event> found = between(plan(s, plan), firstTimestamp, firstUid, lastTimestamp, lastUid).sorted(BY_TIME).limit(limit)
				.collect(Collectors.toList());
		uids.setValue(longs(found.stream().mapToLong(e -> e.event_uid).toArray()));
		timestamps.setValue(longs(found.stream().mapToLong(e -> e.timestamp).toArray()));
		length.setValue(found.size());
		return null;
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_insert_event(c42_eventstore s, c42_event event, boolean canUpdateInPlace) {
		return insertEvent(s, event, canUpdateInPlace);
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_insert_events(c42_eventstore s, Pointer events, long n, PointerByReference failedOps,
			LongByReference length, boolean canUpdateInPlace) {
		return batch(events, n, p -> insertEvent(s, new c42_event(p), canUpdateInPlace), failedOps, length);
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_record_fulfillment_attempt(c42_eventstore s, long plan, long eventUid,
			int unfulfillableReason, long timestamp, long preconditionTimestamp) {
		return update(s, plan, eventUid, preconditionTimestamp, e -> {
			e.num_attempts++;
			e.last_attempt_ts = timestamp;
			e.unfulfillable_reason = unfulfillableReason;
		});
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_mark_event_fulfilled(c42_eventstore s, long plan, long eventUid,
			long preconditionTimestamp) {
		return update(s, plan, eventUid, preconditionTimestamp, e -> e.fulfilled = 1);
	}

	/** Marks the file's events up to (targetTimestamp, fileEventUid) fulfilled, unless the file has an event after maxPreconditionTimestamp. */
	@Override
	public synchronized c42_eventstore_error c42_eventstore_mark_event_and_older_fulfilled(c42_eventstore s, long plan, long targetTimestamp,
			long maxPreconditionTimestamp, byte[] fileId, long fileEventUid) {
		Plan p = plan(s, plan);
		c42_event last = canonical(p, fileId);
		if (last != null && last.timestamp > maxPreconditionTimestamp) {
			return error("file has an event newer than the precondition " + maxPreconditionTimestamp);
		}
		fileEvents(p, fileId).filter(e -> at(e, targetTimestamp, fileEventUid) <= 0).forEach(e -> e.fulfilled = 1);
		return null;
	}

	/** A NULL reason clears it (NONE). */
	@Override
	public synchronized c42_eventstore_error c42_eventstore_update_unfulfillable_reason(c42_eventstore s, long plan, long eventUid,
			IntByReference reason) {
		return update(s, plan, eventUid, Long.MAX_VALUE, e -> e.unfulfillable_reason = valueOf(reason));
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_update_unfulfillable_reason_bulk(c42_eventstore s, long plan, int[] reasons, long n,
			IntByReference newReason) {
		plan(s, plan).events.values().stream().filter(e -> anyOf(reasons, n, e.unfulfillable_reason))
				.forEach(e -> e.unfulfillable_reason = valueOf(newReason));
		return null;
	}

	private static void setReasons(Stream<c42_event> events, IntByReference reasonIfRenamedOrMoved, IntByReference reasonOtherwise) {
		events.filter(e -> e.fulfilled == 0).forEach(e -> e.unfulfillable_reason = valueOf(
				e.event_type == EventType.RENAMED.getValue() ? reasonIfRenamedOrMoved : reasonOtherwise));
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_update_unfulfillable_reason_for_single_file(c42_eventstore s, long plan, byte[] fileId,
			IntByReference reasonIfRenamedOrMoved, IntByReference reasonOtherwise) {
		setReasons(fileEvents(plan(s, plan), fileId), reasonIfRenamedOrMoved, reasonOtherwise);
		return null;
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_update_unfulfillable_reason_for_file_tree(c42_eventstore s, long plan, String dirPrefix,
			IntByReference reasonIfRenamedOrMoved, IntByReference reasonOtherwise) {
		setReasons(plan(s, plan).events.values().stream().filter(e -> e.path != null && e.path.startsWith(dirPrefix)), reasonIfRenamedOrMoved,
				reasonOtherwise);
		return null;
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_mark_canonical_file_event_unfulfilled(c42_eventstore s, long plan, byte[] fileId) {
		c42_event canonical = canonical(plan(s, plan), fileId);
		if (canonical != null) {
			canonical.fulfilled = 0;
		}
		return null;
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_mark_file_events_unfulfilled(c42_eventstore s, long plan, byte[] fileId) {
		fileEvents(plan(s, plan), fileId).forEach(e -> e.fulfilled = 0);
		return null;
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_mark_file_events_unfulfilled_for_plan(c42_eventstore s, long plan) {
		plan(s, plan).events.values().forEach(e -> e.fulfilled = 0);
		return null;
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_mark_event_published(c42_eventstore s, long plan, long eventUid) {
		return update(s, plan, eventUid, Long.MAX_VALUE, e -> e.published = 1);
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_mark_event_unpublished(c42_eventstore s, long plan, long eventUid) {
		return update(s, plan, eventUid, Long.MAX_VALUE, e -> e.published = 0);
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_reset_num_attempts(c42_eventstore s, long plan, long eventUid) {
		return update(s, plan, eventUid, Long.MAX_VALUE, e -> {
			e.num_attempts = 0;
			e.last_attempt_ts = 0;
		});
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_reset_all_fulfillment_info(c42_eventstore s, long plan) {
		plan(s, plan).events.values().forEach(e -> {
			e.fulfilled = 0;
			e.num_attempts = 0;
			e.last_attempt_ts = 0;
			e.unfulfillable_reason = 0;
		});
		return null;
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_delete_event(c42_eventstore s, long plan, long eventUid) {
		return plan(s, plan).events.remove(eventUid) == null ? error("no event " + eventUid + " in plan " + plan) : null;
	}

	// ---- external file ids, archive and file-system file versions

	@Override
	public synchronized c42_eventstore_error c42_eventstore_put_efi(c42_eventstore s, c42_efi efi) {
		return insert(plan(s, efi.plan_uid).efis, efi.file_id, efi, true);
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_get_efi(c42_eventstore s, long plan, byte[] fileId, PointerByReference out) {
		return one(plan(s, plan).efis.get(key(fileId)), out);
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_get_efis_by_external_id(c42_eventstore s, long plan, String externalId,
			PointerByReference list, LongByReference length) {
		return list(plan(s, plan).efis.values().stream().filter(e -> externalId.equals(e.external_id)), list, length);
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_delete_efi(c42_eventstore s, long plan, byte[] fileId) {
		plan(s, plan).efis.remove(key(fileId));
		return null;
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_get_afv(c42_eventstore s, long plan, byte[] fileId, PointerByReference out) {
		return one(plan(s, plan).afvs.get(key(fileId)), out);
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_get_afvs_by_keys(c42_eventstore s, long plan, byte[] fileIds, long n,
			PointerByReference list, LongByReference length) {
		return list(byKeys(plan(s, plan).afvs, fileIds, n), list, length);
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_get_afvs_in_eventdb(c42_eventstore s, long plan, long startTimestamp,
			PointerByReference list, LongByReference length) {
		return list(plan(s, plan).afvs.values().stream().filter(a -> a.timestamp >= startTimestamp)
				.sorted(Comparator.comparingLong(a -> a.timestamp)), list, length);
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_put_afv(c42_eventstore s, c42_afv afv, boolean canUpdateInPlace) {
		return insert(plan(s, afv.plan_uid).afvs, afv.file_id, afv, canUpdateInPlace);
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_delete_afv(c42_eventstore s, long plan, byte[] fileId) {
		plan(s, plan).afvs.remove(key(fileId));
		return null;
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_get_fsfv(c42_eventstore s, long plan, byte[] fileId, PointerByReference out) {
		return one(plan(s, plan).fsfvs.get(key(fileId)), out);
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_get_fsfvs_by_keys(c42_eventstore s, long plan, byte[] fileIds, long n,
			PointerByReference list, LongByReference length) {
		return list(byKeys(plan(s, plan).fsfvs, fileIds, n), list, length);
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_get_fsfvs_by_criteria(c42_eventstore s, c42_fsfv_criteria criteria,
			PointerByReference list, LongByReference length) {
		return list(plan(s, criteria.plan_uid).fsfvs.values().stream(), list, length);
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_get_child_fsfvs(c42_eventstore s, long plan, byte[] parentFileId,
			PointerByReference list, LongByReference length) {
		return list(plan(s, plan).fsfvs.values().stream().filter(f -> Arrays.equals(f.parent_file_id, parentFileId)), list, length);
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_get_implicitly_created_fsfvs_before(c42_eventstore s, long plan, long timestamp,
			PointerByReference list, LongByReference length) {
		return list(plan(s, plan).fsfvs.values().stream().filter(f -> f.implicitly_created != 0 && f.last_modified < timestamp), list, length);
	}

	/** A glob pattern over the whole path; maxCount 0 or less is no limit. */
	@Override
	public synchronized c42_eventstore_error c42_eventstore_get_fsfvs_by_file_pattern(c42_eventstore s, long plan, String pattern, long maxCount,
			PointerByReference list, LongByReference length) {
		PathMatcher matcher;
		try {
			matcher = FileSystems.getDefault().getPathMatcher("glob:" + pattern);
		} catch (IllegalArgumentException e) {
			return error("bad file pattern " + pattern + ": " + e.getMessage());
		}
		return list(plan(s, plan).fsfvs.values().stream().filter(f -> matcher.matches(Paths.get(f.path)))
				.limit(maxCount > 0 ? maxCount : Long.MAX_VALUE), list, length);
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_insert_fsfv(c42_eventstore s, c42_fsfv fsfv, boolean canUpdateInPlace) {
		return insert(plan(s, fsfv.plan_uid).fsfvs, fsfv.file_id, fsfv, canUpdateInPlace);
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_insert_fsfvs(c42_eventstore s, Pointer fsfvs, long n, PointerByReference failedOps,
			LongByReference length, boolean canUpdateInPlace) {
		return batch(fsfvs, n, p -> c42_eventstore_insert_fsfv(s, new c42_fsfv(p), canUpdateInPlace), failedOps, length);
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_update_fsfv_if_matches_snapshot(c42_eventstore s, c42_fsfv fsfv,
			c42_fsfv_snapshot snapshot, IntByReference updated) {
		c42_fsfv stored = plan(s, snapshot.plan_uid).fsfvs.get(key(snapshot.file_id));
		boolean matches = stored != null && stored.last_modified == snapshot.last_modified;
		if (matches) {
			plan(s, fsfv.plan_uid).fsfvs.put(key(fsfv.file_id), copy(fsfv));
		}
		updated.setValue(matches ? 1 : 0);
		return null;
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_update_fsfv_sync_state(c42_eventstore s, long plan, byte[] fileId, int syncState,
			IntByReference updated) {
		c42_fsfv stored = plan(s, plan).fsfvs.get(key(fileId));
		if (stored != null) {
			stored.sync_state = syncState;
		}
		updated.setValue(stored != null ? 1 : 0);
		return null;
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_delete_fsfv(c42_eventstore s, long plan, byte[] fileId) {
		plan(s, plan).fsfvs.remove(key(fileId));
		return null;
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_delete_fsfvs_for_file_tree(c42_eventstore s, long plan, String path) {
		plan(s, plan).fsfvs.values().removeIf(f -> f.path.startsWith(path));
		return null;
	}

	// ---- QuickShare

	@Override
	public synchronized c42_eventstore_error c42_eventstore_get_quickshare_policy(c42_eventstore s, long plan, long quickShareUid, long versionUid,
			PointerByReference out) {
		Policy policy = policy(s, plan, quickShareUid, versionUid);
		return one(policy == null ? null : policy.policy, out);
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_get_quickshare_policies_by_criteria(c42_eventstore s,
			c42_quickshare_policy_criteria criteria, PointerByReference list, LongByReference length) {
		return block(c42_quickshare_policy.class, policies(s, criteria).map(q -> q.policy).collect(Collectors.toList()), list, length);
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_get_quickshare_policy_count_by_criteria(c42_eventstore s,
			c42_quickshare_policy_criteria criteria, LongByReference count) {
		count.setValue(policies(s, criteria).count());
		return null;
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_get_file_list_for_quickshare_policy(c42_eventstore s, long plan, long quickShareUid,
			long versionUid, PointerByReference list, LongByReference length) {
		Policy policy = policy(s, plan, quickShareUid, versionUid);
		return block(c42_quickshare_file_version.class, policy == null ? new ArrayList<>() : policy.files, list, length);
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_get_acl_for_quickshare_policy(c42_eventstore s, long plan, long quickShareUid,
			long versionUid, PointerByReference list, LongByReference length) {
		Policy policy = policy(s, plan, quickShareUid, versionUid);
		return block(c42_quickshare_acl_entry.class, policy == null ? new ArrayList<>() : policy.acl, list, length);
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_get_total_download_count_for_quickshare_acl_entry(c42_eventstore s, long plan,
			long quickShareUid, long aclEntryId, LongByReference count) {
		count.setValue(downloads(plan(s, plan), quickShareUid).filter(d -> d.acl_entry_id == aclEntryId).mapToLong(d -> d.download_count).sum());
		return null;
	}

	@Override
	public synchronized c42_eventstore_error c42_eventstore_get_download_counts_for_quickshare_from_destination(c42_eventstore s, long plan,
			long quickShareUid, long destinationGuid, PointerByReference list, LongByReference length) {
		return block(c42_quickshare_download_count.class,
				downloads(plan(s, plan), quickShareUid).filter(d -> d.destination_guid == destinationGuid).collect(Collectors.toList()), list, length);
	}

	/** Stores the policy with its file list and ACL, in place of a stored one of the same QuickShare and version. */
	@Override
	public synchronized c42_eventstore_error c42_eventstore_insert_quickshare_policy(c42_eventstore s, c42_quickshare_policy policy,
			c42_quickshare_file_version.ByReference files, long fileCount, c42_quickshare_acl_entry.ByReference acl, long aclCount) {
		Policy stored = new Policy();
		stored.policy = copy(policy);
		stored.files = elements(files, fileCount);
		stored.acl = elements(acl, aclCount);
		Plan p = plan(s, policy.plan_uid);
		p.policies.remove(policy(s, policy.plan_uid, policy.quickshare_uid, policy.quickshare_version_uid));
		p.policies.add(stored);
		return null;
	}

	/** Sets each count, per plan, QuickShare, ACL entry and destination. */
	@Override
	public synchronized c42_eventstore_error c42_eventstore_put_quickshare_download_counts(c42_eventstore s,
			c42_quickshare_download_count.ByReference counts, long n) {
		for (c42_quickshare_download_count count : elements(counts, n)) {
			List<c42_quickshare_download_count> downloads = plan(s, count.plan_uid).downloads;
			downloads.removeIf(d -> d.quickshare_uid == count.quickshare_uid && d.acl_entry_id == count.acl_entry_id
					&& d.destination_guid == count.destination_guid);
			downloads.add(count);
		}
		return null;
	}

	/** Counts downloads made here, under destination 0. */
	@Override
	public synchronized c42_eventstore_error c42_eventstore_increment_quickshare_download_count(c42_eventstore s, long plan, long quickShareUid,
			long aclEntryId, long increment) {
		Plan p = plan(s, plan);
		c42_quickshare_download_count count = downloads(p, quickShareUid).filter(d -> d.acl_entry_id == aclEntryId && d.destination_guid == 0)
				.findFirst().orElseGet(() -> {
					c42_quickshare_download_count added = new c42_quickshare_download_count();
					added.plan_uid = plan;
					added.quickshare_uid = quickShareUid;
					added.acl_entry_id = aclEntryId;
					p.downloads.add(added);
					return added;
				});
		count.download_count += increment;
		return null;
	}

	// ---- destroy calls: each frees what was handed out; structures the caller built are the caller's

	@Override
	public void c42_event_destroy(c42_event event) {
		free(event.getPointer());
	}

	@Override
	public void c42_efi_destroy(c42_efi efi) {
		free(efi.getPointer());
	}

	@Override
	public void c42_afv_destroy(c42_afv afv) {
		free(afv.getPointer());
	}

	@Override
	public void c42_fsfv_destroy(c42_fsfv fsfv) {
		free(fsfv.getPointer());
	}

	@Override
	public void c42_event_criteria_destroy(c42_event_criteria criteria) {
		free(criteria.getPointer());
	}

	@Override
	public void c42_fsfv_criteria_destroy(c42_fsfv_criteria criteria) {
		free(criteria.getPointer());
	}

	@Override
	public void c42_fsfv_snapshot_destroy(c42_fsfv_snapshot snapshot) {
		free(snapshot.getPointer());
	}

	@Override
	public void c42_quickshare_policy_criteria_destroy(c42_quickshare_policy_criteria criteria) {
		free(criteria.getPointer());
	}

	@Override
	public void c42_destroy_events_array(Pointer list, long n) {
		freeList(list, n);
	}

	@Override
	public void c42_destroy_efis_array(Pointer list, long n) {
		freeList(list, n);
	}

	@Override
	public void c42_destroy_afvs_array(Pointer list, long n) {
		freeList(list, n);
	}

	@Override
	public void c42_destroy_fsfvs_array(Pointer list, long n) {
		freeList(list, n);
	}

	@Override
	public void c42_destroy_event_uids_array(Pointer list, long n) {
		free(list);
	}

	@Override
	public void c42_destroy_timestamps_array(Pointer list, long n) {
		free(list);
	}

	@Override
	public void c42_destroy_plan_uids_array(Pointer list, long n) {
		free(list);
	}

	@Override
	public void c42_destroy_failed_eventstore_ops_array(Pointer list, long n) {
		free(list);
	}

	@Override
	public void c42_destroy_plan_diagnostics(Pointer diagnostics) {
		freeList(diagnostics.getPointer(64), diagnostics.getLong(64 + 2 * POINTER_SIZE));
		freeList(diagnostics.getPointer(64 + POINTER_SIZE), diagnostics.getLong(72 + 2 * POINTER_SIZE));
		free(diagnostics);
	}

	@Override
	public void c42_destroy_quickshare_policies_array(Pointer list, long n) {
		free(list);
	}

	@Override
	public void c42_destroy_quickshare_file_list(Pointer list, long n) {
		free(list);
	}

	@Override
	public void c42_destroy_quickshare_acl(Pointer list, long n) {
		free(list);
	}

	@Override
	public void c42_destroy_quickshare_download_counts_array(Pointer list, long n) {
		free(list);
	}

	// ---- QuickShare policy criteria: an opaque handle over the values set

	@Override
	public c42_quickshare_policy_criteria c42_quickshare_policy_criteria_create() {
		return new c42_quickshare_policy_criteria(give(new Memory(8), new HashMap<String, Object>()));
	}

	@Override
	public void c42_quickshare_policy_criteria_set_plan_uid(c42_quickshare_policy_criteria c, long value) {
		criteria(c).put("plan_uid", value);
	}

	@Override
	public void c42_quickshare_policy_criteria_set_quickshare_uid(c42_quickshare_policy_criteria c, long value) {
		criteria(c).put("quickshare_uid", value);
	}

	@Override
	public void c42_quickshare_policy_criteria_set_quickshare_version_uid(c42_quickshare_policy_criteria c, long value) {
		criteria(c).put("quickshare_version_uid", value);
	}

	@Override
	public void c42_quickshare_policy_criteria_set_policy_creator_uid(c42_quickshare_policy_criteria c, String value) {
		criteria(c).put("policy_creator_uid", value);
	}

	@Override
	public void c42_quickshare_policy_criteria_set_min_policy_creation_ts(c42_quickshare_policy_criteria c, long value) {
		criteria(c).put("min_policy_creation_ts", value);
	}

	@Override
	public void c42_quickshare_policy_criteria_set_max_policy_creation_ts(c42_quickshare_policy_criteria c, long value) {
		criteria(c).put("max_policy_creation_ts", value);
	}

	@Override
	public void c42_quickshare_policy_criteria_set_quickshare_creator_uid(c42_quickshare_policy_criteria c, String value) {
		criteria(c).put("quickshare_creator_uid", value);
	}

	@Override
	public void c42_quickshare_policy_criteria_set_min_quickshare_creation_ts(c42_quickshare_policy_criteria c, long value) {
		criteria(c).put("min_quickshare_creation_ts", value);
	}

	@Override
	public void c42_quickshare_policy_criteria_set_max_quickshare_creation_ts(c42_quickshare_policy_criteria c, long value) {
		criteria(c).put("max_quickshare_creation_ts", value);
	}

	@Override
	public void c42_quickshare_policy_criteria_set_include_old_versions(c42_quickshare_policy_criteria c, boolean value) {
		criteria(c).put("include_old_versions", value);
	}

	@Override
	public void c42_quickshare_policy_criteria_set_file_ids(c42_quickshare_policy_criteria c, byte[] fileIds, long n) {
		criteria(c).put("file_ids", keys(fileIds, n));
	}

	@Override
	public void c42_quickshare_policy_criteria_set_max_results(c42_quickshare_policy_criteria c, long value) {
		criteria(c).put("max_results", value);
	}

	@Override
	public void c42_quickshare_policy_criteria_set_offset(c42_quickshare_policy_criteria c, long value) {
		criteria(c).put("offset", value);
	}
}
