package com.renrilin.engine.v2.localstorage.leveldb;

import com.renrilin.engine.v2.fileactivity.FileActivityEvent;
import com.renrilin.protos.client.V2LocalStorage;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * File activity queue backed by two tables, a current queue and a future queue.
 * 
 * Draining starts on the first call to peek(). While not draining, offered items are added to the current queue.
 * While draining, offered items are added to the current queue only if their path is already in it, otherwise
 * they are added to the future queue.
 * 
 * While draining, removeEntry() is called for each handled file. If the stored lastmod of the entry is greater
 * than the given lastmod, the file has changed since it was handed out, so the entry is moved to the future queue.
 * 
 * Draining stops when peek() is called and the current queue is empty. At this point a FinishedFilesEvent is
 * returned to signal that the current queue is depleted.
 */
public class BackupSessionFileActivityQueue {
	/**
	 * Sentinel returned by peek() once the current queue is empty. It carries no path: null fields
	 * and -1 values.
	 */
	public static class FinishedFilesEvent extends FileActivityEvent {

		public FinishedFilesEvent() {
			super(null, null, -1, -1);
		}
		
	}
	
	private BackupSessionFileActivityVirtualTable currentQueue;
	private BackupSessionFileActivityVirtualTable futureQueue;
	/**
	 * volatile so that isDraining() reads without the lock see the latest value written by peek(),
	 * stopDraining or setDraining.
	 */
	private volatile boolean isDraining = false;
	
	public BackupSessionFileActivityQueue(BackupSessionFileActivityVirtualTable currentQueue, BackupSessionFileActivityVirtualTable futureQueue) {
		this.currentQueue = currentQueue;
		this.futureQueue = futureQueue;
	}

	synchronized void offer(FileActivityEvent event) throws InvalidProtocolBufferException, IOException {
		String path = event.getFilePath();
		V2LocalStorage.FileActivityRecord record = LocalStorageAdapter.toFileActivityRecord(event);
		if (!isDraining) {
			addEventToCurrent(path, record);
		} else {
			// A path already pending is overwritten in place, so its entry holds the newest event.
			// New paths wait in the future queue so the current queue can run empty.
			if (currentQueue.contains(path)) {
				addEventToCurrent(path, record);
			} else {
				addEventToFuture(path, record);
			}
		}
	}
	
	private void addEventToCurrent(String path, V2LocalStorage.FileActivityRecord record) throws IOException {
		currentQueue.putRecord(path, record);
	}


	
	private void addEventToFuture(String path, V2LocalStorage.FileActivityRecord record) throws IOException {
		futureQueue.putRecord(path, record);
	}
	
	private void startDrainingIfNeeded() {
		if (!isDraining) {
			isDraining = true;
		}
	}
	
	private void stopDraining() throws IOException {
		// Reached only from peek() after it found no entry; throws if entries remain.
		if (currentQueue.size() != 0) {
			throw new RuntimeException("Should not stop draining while current queue contains entries.");
		} 
		isDraining = false;
	}
	
	/**
	 * Swaps the concepts of current queue and future queue. After this is called, the queue that used to be
	 * the future queue is the current queue.
	 */
	public void flipQueues() {
		// Takes no lock and leaves isDraining unchanged.
		BackupSessionFileActivityVirtualTable temp = this.currentQueue;
		this.currentQueue = this.futureQueue;
		this.futureQueue = temp;
	}
	
	/**
	 * Gets the next entry in the queue, or a FinishedFilesEvent if the queue is empty.
	 */
	synchronized FileActivityEvent peek() throws IOException {
		// Every peek() starts draining, even when it then finds the queue empty and stops again.
		startDrainingIfNeeded();
		BackupSessionFileActivityVirtualTable.BackupSessionFileActivityIterator iter = currentQueue.iterator();
		try {
			// Always reads the first key, so the same entry comes back until removeEntry deletes
			// it.
			iter.seekToFirst();
			if (!iter.valid()) {
				stopDraining();
				return new FinishedFilesEvent();
			}
			String path = iter.key();
			V2LocalStorage.FileActivityRecord record = iter.value();
			return LocalStorageAdapter.toFileActivityEvent(path, record);
		} finally {
			iter.close();
		}
	}
	
	synchronized long size() throws IOException {
		return currentQueue.size();
	}
	
	synchronized void removeEntry(String path, long lastModToRemove) throws InvalidProtocolBufferException, IOException {
		if (!isDraining) {
			throw new RuntimeException("Invalid call to remove FileActivityEntry. Must be draining");
		}
		// The path must still be in the current queue. Otherwise getRecord returns null and
		// getLastMod() throws NullPointerException.
		V2LocalStorage.FileActivityRecord record = currentQueue.getRecord(path);
		// Example: stored lastMod 200 and handed-out lastMod 100 mean the file changed since, so
		// the record is copied to the future queue. Equal or smaller stored values just drop the
		// entry.
		if (record.getLastMod() > lastModToRemove) {
			addEventToFuture(path, record);
		}
		// Removed from the current queue in both cases.
		currentQueue.removeRecord(path);
	}

	public boolean isDraining() {
		return isDraining;
	}

	public void setDraining(boolean isDraining) {
		this.isDraining = isDraining;
	}

	public BackupSessionFileActivityVirtualTable getCurrentQueue() {
		return currentQueue;
	}

	public BackupSessionFileActivityVirtualTable getFutureQueue() {
		return futureQueue;
	}
	
	
	
	
}
