package com.renrilin.service.settings;

import com.renrilin.keys.PlanUid;

/**
 * Settings given by the authority: general ones and ones per plan. A key with no value gives the
 * default passed in.
 */
public interface ISettingsManager {
    String getGeneralSetting(String key, String defaultValue);

    String getPlanSetting(PlanUid planUid, String key, String defaultValue);

    /**
     * Stores the value at once and publishes it to the authority.
     */
    void setPlanSetting(PlanUid planUid, String key, String value);

    void tearDown();
}
