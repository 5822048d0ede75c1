package com.renrilin.service.settings;

import com.renrilin.protos.shared.authority.SettingsNotificationMessages;

/**
 * Handles the settings messages the authority sends.
 */
public interface SettingsMessageHandler {
    void handleSettingsUpdate(SettingsNotificationMessages.SettingsUpdateNotification notification);
}
