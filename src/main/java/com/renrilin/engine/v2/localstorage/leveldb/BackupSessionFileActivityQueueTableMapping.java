/*
 * Maps the persisted FileActivityQueuePointer to the pair of table prefix bytes, 8 and 9, that
 * decide which file activity table serves as the current queue and which as the future queue. Only
 * two instances exist, one per pointer value, and toggle switches between them when the queues
 * swap roles.
 */
package com.renrilin.engine.v2.localstorage.leveldb;

import com.renrilin.protos.client.V2LocalStorage;

public class BackupSessionFileActivityQueueTableMapping {
	public final static BackupSessionFileActivityQueueTableMapping queue0 = new BackupSessionFileActivityQueueTableMapping(V2LocalStorage.FileActivityQueuePointer.QUEUE_0);
	private final static BackupSessionFileActivityQueueTableMapping queue1 = new BackupSessionFileActivityQueueTableMapping(V2LocalStorage.FileActivityQueuePointer.QUEUE_1);
	
	private final V2LocalStorage.FileActivityQueuePointer currentState;
	
	private BackupSessionFileActivityQueueTableMapping(V2LocalStorage.FileActivityQueuePointer state) {
		this.currentState = state;
	}
	
	/**
	 * Matches by enum name; any value other than QUEUE_0 yields the QUEUE_1 mapping.
	 */
	public static BackupSessionFileActivityQueueTableMapping fromFileActivityQueuePointer(V2LocalStorage.FileActivityQueuePointer state) {
		return state.name().equals(V2LocalStorage.FileActivityQueuePointer.QUEUE_0.name()) ? queue0 : queue1;
	}
	
	public V2LocalStorage.FileActivityQueuePointer getFileActivityQueuePointer() {
		return currentState;
	}
	
	/**
	 * QUEUE_0 gives current 8 and future 9, QUEUE_1 gives current 9 and future 8, so the current
	 * and future prefixes always differ.
	 */
	public byte toCurrentQueueTablePrefix() {
		return currentState == V2LocalStorage.FileActivityQueuePointer.QUEUE_0 ? 
				(byte) 8 :
					(byte) 9;
	}
	
	public byte toFutureQueueTablePrefix() {
		return currentState == V2LocalStorage.FileActivityQueuePointer.QUEUE_1 ? 
				(byte) 8 :
					(byte) 9;
	}
	
	/**
	 * equals compares only the pointer, and with the constructor private only queue0 and queue1
	 * exist, so this returns the other of the two.
	 */
	public BackupSessionFileActivityQueueTableMapping toggle() {
		return this.equals(queue0) ? queue1 : queue0;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((currentState == null) ? 0 : currentState.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		BackupSessionFileActivityQueueTableMapping other = (BackupSessionFileActivityQueueTableMapping) obj;
		if (currentState != other.currentState)
			return false;
		return true;
	}
	
	
}
