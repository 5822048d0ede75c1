/*
 * Carries one destination guid and the plans whose backups it can now take. The constructor copies
 * the caller's set, so the event's contents stay fixed after it is built.
 */
package com.ixlatra.service.event;

import com.renrilin.keys.DestinationGuid;
import com.renrilin.keys.PlanUid;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * EventBus event: the storage of one destination is ready to receive backups for the given plans.
 */
public class StorageReadyEvent {
    private final Set<PlanUid> readyPlans;
    private final DestinationGuid readyDestinationGuid;

    public StorageReadyEvent(Set<PlanUid> readyPlans, DestinationGuid readyDestinationGuid) {
        // Copying before wrapping means the caller's later changes don't show. getReadyPlans hands
        // out a read-only view, and a null set throws here.
        this.readyPlans = Collections.unmodifiableSet(new HashSet<>(readyPlans));
        this.readyDestinationGuid = readyDestinationGuid;
    }

    public Set<PlanUid> getReadyPlans() {
        return readyPlans;
    }

    public DestinationGuid getReadyDestinationGuid() {
        return readyDestinationGuid;
    }

    @Override
    public String toString() {
        return "StorageReadyEvent [readyPlans=" + readyPlans + ", readyDestinationGuid=" + readyDestinationGuid + "]";
    }
}
