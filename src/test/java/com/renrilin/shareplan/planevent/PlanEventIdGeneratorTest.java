package com.renrilin.shareplan.planevent;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.renrilin.shareplan.planevent.coordination.ISharePlanTimeProvider;

import java.util.Date;

import org.junit.Test;

/**
 * Plan event ids grow with each call, also when the clock stands still or goes back, and two devices
 * never make the same id in the same millisecond.
 */
public class PlanEventIdGeneratorTest {
    private long now = 1_000_000L;

    private final ISharePlanTimeProvider clock = new ISharePlanTimeProvider() {
        @Override
        public Date currentTime() {
            return new Date(now);
        }

        @Override
        public long offset() {
            return 0;
        }
    };

    @Test
    public void idsGrowAndDifferBetweenDevices() {
        PlanEventIdGenerator device1 = PlanEventIdGenerator.create(clock, 1L);
        PlanEventIdGenerator device2 = PlanEventIdGenerator.create(clock, 2L);
        assertNotEquals(device1.nextId(), device2.nextId());

        long last = device1.nextId();
        for (int i = 0; i < 5000; i++) {
            if (i == 2500) {
                now -= 10;
            }
            long id = device1.nextId();
            assertTrue(id > last);
            last = id;
        }
    }
}
