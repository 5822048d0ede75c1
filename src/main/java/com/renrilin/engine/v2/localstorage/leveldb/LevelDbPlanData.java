/*
 * Stores the last scan timestamp for each plan as one protobuf record in the plan-data virtual
 * table, with the same read, rebuild and write-back steps as the backup-session store.
 * ensureExists creates the record. The get and put methods throw an unchecked
 * DebugRuntimeException when the record is missing, and they turn an IOException into an error
 * result or false.
 */
package com.renrilin.engine.v2.localstorage.leveldb;

import com.renrilin.engine.v2.localstorage.IPlanData;
import com.renrilin.engine.v2.localstorage.LocalStorageService.LocalStorageResult;
import com.renrilin.exception.DebugRuntimeException;
import com.renrilin.keys.PlanUid;
import com.renrilin.protos.client.V2LocalStorage.PlanDataRecord;

import java.io.IOException;

import static com.renrilin.engine.v2.localstorage.LocalStorageService.LocalStorageResult.LocalStorageErrorCode.PLAN_DATA_IO_ERROR;

public class LevelDbPlanData implements IPlanData {

    /**
     * Last-scan value given to a plan's record when ensureExists first creates it.
     */
    public static long DEFAULT_LAST_SCAN = 0;

    private final PlanDataVirtualTable db;

    public LevelDbPlanData(PlanDataVirtualTable db) {
        this.db = db;
    }

    @Override
    public LocalStorageResult<Long> getLastScanTs(PlanUid planUid) {
        try {
            PlanDataRecord record = db.getRecord(planUid);
            throwIfMissing(planUid, record);

            long lastScanTs = record.getLastScanTs();
            return LocalStorageResult.of(lastScanTs);
        } catch (IOException e) {
            return LocalStorageResult.error(PLAN_DATA_IO_ERROR);
        }
    }

    @Override
    public boolean putLastScanTs(PlanUid planUid, long lastScanTs) {
        try {
            PlanDataRecord record = db.getRecord(planUid);
            throwIfMissing(planUid, record);

            // Every other field is copied from the stored record, and only lastScanTs is replaced.
            PlanDataRecord updatedRecord = record.toBuilder()
                    .setLastScanTs(lastScanTs)
                    .build();

            db.putRecord(planUid, updatedRecord);
        } catch (IOException e) {
            return false;
        }

        return true;
    }

    @Override
    public boolean ensureExists(PlanUid planUid) {
        try {
            PlanDataRecord record = db.getRecord(planUid);
            // An existing record is kept as it is, so a second call never resets the scan time
            // back to the default.
            if (record == null) {
                record = LocalStorageAdapter.toPlanDataRecord(DEFAULT_LAST_SCAN);

                db.putRecord(planUid, record);
            }

            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void throwIfMissing(PlanUid planUid, PlanDataRecord record) {
        if (record == null) {
            throw new DebugRuntimeException("No PlanData for plan {}", planUid);
        }
    }
}
