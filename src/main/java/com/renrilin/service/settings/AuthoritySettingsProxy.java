package com.renrilin.service.settings;

import com.renrilin.keys.PlanUid;
import com.renrilin.logging.Logger;
import com.renrilin.logging.LoggerFactory;
import com.renrilin.protos.shared.authority.SettingsMessages;
import com.renrilin.protos.shared.authority.SettingsStructure;
import com.renrilin.service.peer.AuthorityMessenger;

import java.util.Map;

/**
 * The authority's side of the settings: publishes the plan settings set here and reads the
 * settings the authority sends.
 */
public class AuthoritySettingsProxy {
    private static final Logger log = LoggerFactory.getLogger(AuthoritySettingsProxy.class);

    private final AuthorityMessenger messenger;
    private final MessageFactory messageFactory;
    private final SettingsStorageModel storage;

    public AuthoritySettingsProxy(AuthorityMessenger messenger, MessageFactory messageFactory, SettingsStorageModel storage) {
        this.messenger = messenger;
        this.messageFactory = messageFactory;
        this.storage = storage;
    }

    /**
     * Sends every unpublished plan setting in one request. Those the authority accepted are marked
     * published.
     *
     * @return false when no response came; the settings stay unpublished
     */
    public boolean publishUnpublishedSettings() {
        Map<PlanUid, Map<String, SettingValue>> unpublished = storage.getUnpublishedPlanSettings();
        if (unpublished.isEmpty()) {
            return true;
        }
        SettingsMessages.SettingsPutResponse response = messenger.sendRequest(messageFactory.createPutRequest(unpublished));
        if (response == null) {
            log.info("Settings not published, no response from the authority.");
            return false;
        }
        for (Map.Entry<PlanUid, Map<String, SettingValue>> plan : unpublished.entrySet()) {
            for (Map.Entry<String, SettingValue> setting : plan.getValue().entrySet()) {
                storage.markPublished(plan.getKey(), setting.getKey(), setting.getValue());
            }
        }
        return true;
    }

    public SettingValue toSettingValue(SettingsStructure.Setting setting) {
        return messageFactory.toSettingValue(setting);
    }

    /**
     * Null for a general setting.
     */
    public PlanUid getPlanUid(SettingsStructure.Setting setting) {
        return messageFactory.getPlanUid(setting);
    }
}
