package com.renrilin.shareplan.planevent.coordination;

import java.util.Date;

/**
 * The clock plan events are stamped with.
 */
public interface ISharePlanTimeProvider {
    Date currentTime();

    /**
     * Milliseconds to add to currentTime to reach the plan's common time.
     */
    long offset();
}
