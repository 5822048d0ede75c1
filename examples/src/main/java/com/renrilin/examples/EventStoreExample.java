package com.renrilin.examples;

import com.renrilin.shared.engine.CoreEnums.EventType;
import com.renrilin.shared.engine.CoreEnums.QuickShareACLEntryAccessType;
import com.renrilin.shared.engine.CoreEvent;
import com.renrilin.shared.engine.CoreEventCriteria;
import com.renrilin.shared.engine.CoreEventStore;
import com.renrilin.shared.engine.CoreQuickShareACLEntry;
import com.renrilin.shared.engine.CoreQuickShareFileVersion;
import com.renrilin.shared.engine.CoreQuickSharePolicy;
import com.renrilin.shared.engine.CoreQuickSharePolicyCriteria;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

/**
 * Example of the event store: opens a store on a file, inserts an event per given path for plan 1
 * (CREATED at its last modification if it exists, else DELETED now) and one for plan 2, shares
 * the first file in a QuickShare policy, queries plan 1's unfulfilled CREATED events by criteria,
 * marks the first one fulfilled and prints what comes back.
 * Usage: EventStoreExample <store file> <path>...
 */
public class EventStoreExample {

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("Usage: EventStoreExample <store file> <path>...");
			System.exit(2);
		}
		try (CoreEventStore store = new CoreEventStore(args[0])) {
			for (int i = 1; i < args.length; i++) {
				store.insertEvent(event(1, i, args[i]), false);
			}
			store.insertEvent(event(2, 1, args[1]), false);

			CoreQuickSharePolicy policy = new CoreQuickSharePolicy(1, 7, 1, "owner", System.currentTimeMillis(), "owner",
					System.currentTimeMillis(), 1, true);
			policy.setFriendlyName("shared " + new File(args[1]).getName());
			store.insertQuickSharePolicy(policy, new CoreQuickShareFileVersion[] { new CoreQuickShareFileVersion(fileId(args[1]), new byte[16]) },
					new CoreQuickShareACLEntry[] { new CoreQuickShareACLEntry(1, 0, 10, 0, QuickShareACLEntryAccessType.PUBLIC, true) });

			CoreEventCriteria criteria = new CoreEventCriteria(1);
			criteria.setEventType(EventType.CREATED);
			criteria.setFulfilled(false);
			CoreEvent[] created = store.getEventsByCriteria(criteria);
			System.out.println("plans " + Arrays.toString(store.getAllPlanUids()) + ", plan 1 has " + store.getEventCount(1) + " events, "
					+ created.length + " unfulfilled CREATED:");
			for (CoreEvent event : created) {
				print(event);
			}
			if (created.length > 0) {
				store.markEventFulfilled(1, created[0].eventUid, created[0].timestamp);
				System.out.print("marked fulfilled: ");
				print(store.getEvent(1, created[0].eventUid));
			}
			CoreQuickSharePolicyCriteria policyCriteria = new CoreQuickSharePolicyCriteria();
			policyCriteria.setFileIds(new byte[][] { fileId(args[1]) });
			for (CoreQuickSharePolicy shared : store.getQuickSharePoliciesByCriteria(policyCriteria)) {
				System.out.println("QuickShare " + shared.getQuickShareUid() + " of plan " + shared.getPlanUid() + " \"" + shared.getFriendlyName()
						+ "\", " + store.getFileListForQuickSharePolicy(shared.getPlanUid(), shared.getQuickShareUid(), shared.getQuickShareVersionUid()).length + " file(s)");
			}
		}
	}

	private static CoreEvent event(long planUid, long eventUid, String path) throws Exception {
		File file = new File(path);
		return new CoreEvent(planUid, eventUid, file.exists() ? EventType.CREATED : EventType.DELETED,
				file.exists() ? file.lastModified() : System.currentTimeMillis(), fileId(path), 0, file.getAbsolutePath());
	}

	/** A file's id: the MD5 of its absolute path. */
	private static byte[] fileId(String path) throws Exception {
		return MessageDigest.getInstance("MD5").digest(new File(path).getAbsolutePath().getBytes(StandardCharsets.UTF_8));
	}

	private static void print(CoreEvent event) {
		System.out.println("  plan " + event.planUid + " event " + event.eventUid + " " + event.eventType + " at " + event.timestamp + " "
				+ event.path + (event.fulfilled ? " fulfilled" : " unfulfilled"));
	}
}
