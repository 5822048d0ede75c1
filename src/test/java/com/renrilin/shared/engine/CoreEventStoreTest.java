/*
 * Exercises CoreEventStore end to end. Each test opens the store on a new temporary file inside
 * try-with-resources, so the store is closed even when an assertion fails. The first test inserts
 * events for plans 1 and 2 and one external file id. It queries by criteria, marks an event
 * fulfilled and deletes plan 1. The second test covers a missing event and a file id of the wrong
 * length.
 */
package com.renrilin.shared.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.renrilin.shared.engine.CoreEnums.EventType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The event store's job through CoreEventStore, on the native library or, where it is not found,
 * its in-Java replacement.
 */
public class CoreEventStoreTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static byte[] fileId(int n) {
		// A FILE_ID_LENGTH array that is zero except for its first byte, so fileId(1) and
		// fileId(2) differ only there.
		byte[] id = new byte[CoreEventStore.FILE_ID_LENGTH];
		id[0] = (byte) n;
		return id;
	}

	@Test
	public void insertQueryFulfilAndDeletePlan() throws Exception {
		try (CoreEventStore store = new CoreEventStore(folder.newFile().getPath())) {
			// Plan 1 gets uids 10 and 11 on the same file id, and plan 2 gets uid 20.
			store.insertEvent(new CoreEvent(1, 10, EventType.CREATED, 1000, fileId(1), 0, "/a"), false);
			store.insertEvent(new CoreEvent(1, 11, EventType.MODIFIED, 2000, fileId(1), 0, "/a"), false);
			store.insertEvent(new CoreEvent(2, 20, EventType.CREATED, 1500, fileId(2), 0, "/b"), false);
			store.putExternalFileId(new CoreExternalFileId(1, fileId(1), "x-1"));

			// For plan 1, unfulfilled and MODIFIED matches only uid 11. Uid 10 is CREATED, and uid
			// 20 belongs to plan 2.
			CoreEventCriteria criteria = new CoreEventCriteria(1);
			criteria.setFulfilled(false);
			criteria.setEventType(EventType.MODIFIED);
			CoreEvent[] found = store.getEventsByCriteria(criteria);
			assertEquals(1, found.length);
			assertEquals(11, found[0].eventUid);
			assertArrayEquals(fileId(1), found[0].fileId);

			store.markEventFulfilled(1, 11, 2000);
			assertTrue(store.getEvent(1, 11).fulfilled);
			// The same criteria now return nothing, because uid 11 is fulfilled and the criteria
			// ask for unfulfilled events.
			assertEquals(0, store.getEventsByCriteria(criteria).length);

			// Deleting plan 1 counts its 2 events and its 1 external file id, and plan 2 is left
			// alone.
			CorePlanDeletionStats stats = store.deletePlan(1);
			assertEquals(2, stats.events);
			assertEquals(1, stats.externalFileIds);
			assertArrayEquals(new long[] { 2 }, store.getAllPlanUids());
			assertFalse(store.hasEvents(1));
		}
	}

	@Test
	public void missingEventAndInvalidFileId() throws Exception {
		try (CoreEventStore store = new CoreEventStore(folder.newFile().getPath())) {
			assertNull(store.getEvent(1, 99));
			try {
				store.markEventFulfilled(1, 99, 0);
				fail("a missing event was marked fulfilled");
			} catch (SharedCoreException expected) {
				// the store answers an error for an event it does not have
			}
			try {
				// The id is one byte shorter than FILE_ID_LENGTH.
				store.getCanonicalEventByFileId(1, new byte[CoreEventStore.FILE_ID_LENGTH - 1]);
				fail("a 15-byte file id was accepted");
			} catch (IllegalArgumentException expected) {
				// SafetyChecks refuses it before the store is asked
			}
		}
	}
}
