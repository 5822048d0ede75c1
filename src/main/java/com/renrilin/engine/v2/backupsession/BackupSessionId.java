/*
 * Immutable key that pairs a plan uid with a destination guid. Both parts are required, and
 * equality and hashing use both, so the key can be used for session lookups. Its toString also
 * names the session's worker thread.
 */
package com.renrilin.engine.v2.backupsession;

import com.renrilin.keys.DestinationGuid;
import com.renrilin.keys.PlanUid;
import com.google.common.base.Preconditions;

public class BackupSessionId {

    private final PlanUid planUid;
    private final DestinationGuid destinationGuid;

    /**
     * Uniquely identifies a BackupSession, which is a unique combination of a SecurityPlan and a destination.
     */
    public BackupSessionId(final PlanUid planUid, final DestinationGuid destinationGuid) {
        // Null arguments throw NullPointerException here, so the null branches in hashCode and
        // equals never apply to instances built by this constructor.
        Preconditions.checkNotNull(planUid);
        Preconditions.checkNotNull(destinationGuid);

        this.planUid = planUid;
        this.destinationGuid = destinationGuid;
    }


    public PlanUid getPlanUid() {
        return planUid;
    }

    public DestinationGuid getDestinationGuid() {
        return destinationGuid;
    }

    @Override
    public String toString() {
        return "BackupSessionId [planUid=" + planUid + ", destinationGuid=" + destinationGuid + "]";
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((destinationGuid == null) ? 0 : destinationGuid.hashCode());
        result = prime * result + ((planUid == null) ? 0 : planUid.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        // Two ids are equal only when both the plan and the destination match, so one plan gets a
        // separate session for each destination.
        BackupSessionId other = (BackupSessionId) obj;
        if (destinationGuid == null) {
            if (other.destinationGuid != null) return false;
        } else if (!destinationGuid.equals(other.destinationGuid)) return false;
        if (planUid == null) {
            if (other.planUid != null) return false;
        } else if (!planUid.equals(other.planUid)) return false;
        return true;
    }

}
