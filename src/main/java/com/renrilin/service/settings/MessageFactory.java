/*
 * Converts between SettingValue maps and the authority's protobuf Setting messages.
 * createPutRequest flattens a plan-to-key map into one put request, and the other two methods read
 * a received Setting back.
 */
package com.renrilin.service.settings;

import com.renrilin.keys.PlanUid;
import com.renrilin.protos.shared.authority.SettingsMessages;
import com.renrilin.protos.shared.authority.SettingsStructure;

import java.util.Map;

/**
 * Builds the settings messages sent to the authority and reads the settings it sends.
 */
public class MessageFactory {

    public SettingsMessages.SettingsPutRequest createPutRequest(Map<PlanUid, Map<String, SettingValue>> planSettings) {
        SettingsMessages.SettingsPutRequest.Builder builder = SettingsMessages.SettingsPutRequest.newBuilder();
        // Each plan and key becomes its own Setting entry. For example, plan A with keys x and y
        // plus plan B with key z gives three entries; an empty map gives a request with no
        // settings.
        for (Map.Entry<PlanUid, Map<String, SettingValue>> plan : planSettings.entrySet()) {
            for (Map.Entry<String, SettingValue> setting : plan.getValue().entrySet()) {
                builder.addSetting(SettingsStructure.Setting.newBuilder()
                    .setPlanUid(plan.getKey().asPrimitive())
                    .setKey(setting.getKey())
                    .setValue(setting.getValue().value)
                    .setTimestamp(setting.getValue().timestamp));
            }
        }
        return builder.build();
    }

    public SettingValue toSettingValue(SettingsStructure.Setting setting) {
        // The authority's timestamp is kept with the value, so that the resolver can compare it
        // with a local one.
        return new SettingValue(setting.getValue(), setting.getTimestamp());
    }

    /**
     * Null for a general setting.
     */
    public PlanUid getPlanUid(SettingsStructure.Setting setting) {
        // The has-check separates a plan setting from a general one. Without it, a general setting
        // would be read as a plan with the field's default value.
        return setting.hasPlanUid() ? PlanUid.of(setting.getPlanUid()) : null;
    }
}
