/*
 * Outcome codes of a backup attempt; isSuccess is true only for SUCCESS.
 */
package com.renrilin.engine.v2.datapipe;

public enum DataPipeResult {
    SUCCESS,
    LOCAL_FILE_UNAVAILABLE,
    IN_FLIGHT_WORK_UNAVAILABLE,
    FILE_ACTIVITY_UNAVAILABLE,
    PLAN_ARCHIVE_SPEC_ERROR,
    DATA_EXTRACTION_ERROR;

    public boolean isSuccess() {
        return this.equals(DataPipeResult.SUCCESS);
    }
}
