/*
 * The last scan timestamp is stored per plan and keyed by PlanUid; writes and ensureExists return
 * success booleans.
 */
package com.renrilin.engine.v2.localstorage;

import com.renrilin.keys.PlanUid;

public interface IPlanData {

    LocalStorageService.LocalStorageResult<Long> getLastScanTs(PlanUid planUid);
    boolean putLastScanTs(PlanUid planUid, long lastScanTimestamp);
    boolean ensureExists(PlanUid planUid);
    
}
