package com.renrilin.service.settings;

/**
 * Decides which value of a setting stands when the authority sends one while a value set here is
 * not yet published.
 */
public class SettingsResolver {

    /**
     * The newer of the two; the authority's value on a tie or when there is no local value.
     */
    public SettingValue resolve(SettingValue unpublishedLocal, SettingValue fromAuthority) {
        if (unpublishedLocal != null && unpublishedLocal.timestamp > fromAuthority.timestamp) {
            return unpublishedLocal;
        }
        return fromAuthority;
    }
}
