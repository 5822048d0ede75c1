package com.renrilin.shareplan.planevent;

import com.renrilin.shareplan.planevent.coordination.ISharePlanTimeProvider;

/**
 * Makes plan event ids that grow with time and differ between devices: the plan time in
 * milliseconds, then 10 bits of the device guid, then a 12-bit sequence within the millisecond.
 */
public class PlanEventIdGenerator {
    private static final int SEQUENCE_BITS = 12;
    private static final int DEVICE_BITS = 10;
    private static final long SEQUENCE_MASK = (1L << SEQUENCE_BITS) - 1;
    private static final long DEVICE_MASK = (1L << DEVICE_BITS) - 1;

    private final ISharePlanTimeProvider timeProvider;
    private final long deviceBits;
    private long lastTime = -1;
    private long sequence;

    private PlanEventIdGenerator(ISharePlanTimeProvider timeProvider, long deviceGuid) {
        this.timeProvider = timeProvider;
        this.deviceBits = (deviceGuid & DEVICE_MASK) << SEQUENCE_BITS;
    }

    public static PlanEventIdGenerator create(ISharePlanTimeProvider timeProvider, long deviceGuid) {
        return new PlanEventIdGenerator(timeProvider, deviceGuid);
    }

    /**
     * Each id is greater than the one before, even when the clock goes back or more than 4096 ids
     * are asked for within one millisecond.
     */
    public synchronized long nextId() {
        long now = Math.max(timeProvider.currentTime().getTime() + timeProvider.offset(), lastTime);
        if (now == lastTime) {
            sequence = (sequence + 1) & SEQUENCE_MASK;
            if (sequence == 0) {
                now++;
            }
        } else {
            sequence = 0;
        }
        lastTime = now;
        return (now << (DEVICE_BITS + SEQUENCE_BITS)) | deviceBits | sequence;
    }
}
