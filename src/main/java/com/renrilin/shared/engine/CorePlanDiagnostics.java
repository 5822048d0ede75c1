/*
 * Copies a native plan diagnostics record into immutable Java fields by reading it from a JNA
 * Pointer at a running byte offset. The constructor reads five longs, two doubles and one long in
 * order. It then reads two pointers to arrays of event pointers and their two counts, and wraps
 * each referenced event in a CoreEvent.
 */
package com.renrilin.shared.engine;

import com.sun.jna.Native;
import com.sun.jna.Pointer;

/**
 * 
 * Plan diagnostics.
 */
public class CorePlanDiagnostics {
	public final long totalEventCount;
	public final long fulfilledEventCount;
	public final long unfulfilledEventCount;
	public final long unpublishedEventCount;
	public final long uniqueFileIdCount;
	public final double retryAttemptUnfulfilledAverage;
	public final double retryAttemptUnfulfilledMedian;
	public final long	retryAttemptUnfulfilledMaximum;
	public final CoreEvent[] unfulfilledEventSampleOldest;
	public final CoreEvent[] unfulfilledEventSampleYoungest;
	
	
	/**
	 * The reads must follow the native layout exactly, because reordering or skipping one shifts
	 * every later field. With 8-byte pointers, the doubles sit at 40 and 48, the maximum at 56,
	 * the sample pointers at 64 and 72, and the counts at 80 and 88.
	 */
	public CorePlanDiagnostics (Pointer pointer) {
		long offset = 0;
		totalEventCount = pointer.getLong(offset);
		offset += Long.SIZE / 8;
		fulfilledEventCount = pointer.getLong(offset);
		offset += Long.SIZE / 8;
		unfulfilledEventCount = pointer.getLong(offset);
		offset += Long.SIZE / 8;
		unpublishedEventCount = pointer.getLong(offset);
		offset += Long.SIZE / 8;
		uniqueFileIdCount = pointer.getLong(offset);
		offset += Long.SIZE / 8;
		
		retryAttemptUnfulfilledAverage = pointer.getDouble(offset);
		offset += Double.SIZE / 8;
		retryAttemptUnfulfilledMedian = pointer.getDouble(offset);
		offset += Double.SIZE / 8;
		// The maximum is read as a long even though it follows the doubles, and it still advances
		// the offset by 8 bytes.
		retryAttemptUnfulfilledMaximum = pointer.getLong(offset);
		offset += Long.SIZE / 8;
		
		// Each sample is a native array of event pointers, one Native.POINTER_SIZE apart, and its length
		// is given by the counts that follow.
		Pointer unfulfilledOldestSample = pointer.getPointer(offset);
		offset += Native.POINTER_SIZE;
		Pointer unfulfilledYoungestSample = pointer.getPointer(offset);
		offset += Native.POINTER_SIZE;
		long unfulfilledOldestSampleCount = pointer.getLong(offset);
		offset += Long.SIZE / 8;
		// The offset is not advanced after this read because nothing further is read.
		long unfulfilledYoungestSampleCount = pointer.getLong(offset);
		
		// A count of zero gives an empty array, and the sample pointer is then never dereferenced.
		unfulfilledEventSampleOldest = new CoreEvent[(int)unfulfilledOldestSampleCount];
		for (int i = 0; i < unfulfilledOldestSampleCount; i++) {
			// Element i sits i * POINTER_SIZE bytes into the array, so with 8-byte pointers index
			// 2 is at byte 16.
			unfulfilledEventSampleOldest[i] = new CoreEvent(new EventStoreJNA.c42_event(unfulfilledOldestSample.getPointer(i * Native.POINTER_SIZE)));
		}
		unfulfilledEventSampleYoungest = new CoreEvent[(int)unfulfilledYoungestSampleCount];
		for (int i = 0; i < unfulfilledYoungestSampleCount; i++) {
			unfulfilledEventSampleYoungest[i] = new CoreEvent(new EventStoreJNA.c42_event(unfulfilledYoungestSample.getPointer(i * Native.POINTER_SIZE)));
		}
	}
}
