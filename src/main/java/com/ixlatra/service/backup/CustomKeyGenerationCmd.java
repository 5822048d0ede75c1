package com.ixlatra.service.backup;

import com.ixlatra.common.User;
import com.renrilin.backup.DataKey;
import com.renrilin.core.CommandException;
import com.renrilin.crypto.HashStrategy;
import com.renrilin.crypto.SaltStrategy;
import com.renrilin.crypto.StringHasher;
import com.renrilin.service.ApiClientCmd;
import com.renrilin.service.settings.ISettingsManager;
import com.renrilin.utils.Base64;
import com.renrilin.utils.Utf8;
import com.google.inject.Inject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Generates a Data Key from a passphrase, either with the original algorithm
 * (v1) or, when enabled by setting, with the new algorithm (v2) that hashes
 * the passphrase with a salt derived from the user id.
 */
public class CustomKeyGenerationCmd extends ApiClientCmd<DataKey> {

    private static final String V2_CUSTOM_KEY_GENERATION_ALGORITHM_ENABLED = "device_archive_dataKey_createViaPassphraseAlgorithmV2Enabled";
    private static final boolean V2_CUSTOM_KEY_GENERATION_ALGORITHM_ENABLED_DEFAULT = false;

    @Inject
    ISettingsManager settingsManager;

    @Inject
    User user;

    private final String passphrase;

    public CustomKeyGenerationCmd(String passphrase) {
	this.passphrase = passphrase;
    }

    @Override
    public DataKey exec() throws CommandException {
	if (isV2KeyGenerationEnabled()) {
	    return generateDataKeyWithV2Algorithm();
	} else {
	    return generateDataKeyWithV1Algorithm();
	}
    }

    /**
     * Gets the enabled setting for the "device_archive_dataKey_createViaPassphraseAlgorithmV2Enabled"
     * key. If not set, then the default value (false) is used.
     *
     * @return Whether the "v2" (new) key generation is enabled
     */
    private boolean isV2KeyGenerationEnabled() {
	return fetchBooleanSetting(V2_CUSTOM_KEY_GENERATION_ALGORITHM_ENABLED, V2_CUSTOM_KEY_GENERATION_ALGORITHM_ENABLED_DEFAULT);
    }

    /**
     * Gets a boolean general setting
     * @param key
     * @param defaultValue
     * @return the setting's value if it is "true" or "false", otherwise defaultValue
     */
    private Boolean fetchBooleanSetting(String key, Boolean defaultValue) {
	String strResult = this.settingsManager.getGeneralSetting(key, null);
	if ("false".equalsIgnoreCase(strResult) || "true".equalsIgnoreCase(strResult)) {
	    return Boolean.parseBoolean(strResult);
	} else {
	    return defaultValue;
	}
    }

    private DataKey generateDataKeyWithV1Algorithm() {
	String base64 = Base64.encode(this.passphrase.getBytes());
	return new DataKey(base64);
    }

    private DataKey generateDataKeyWithV2Algorithm() {
	StringHasher hasher = new StringHasher(
		"Passphrase Hasher",
		"PBKDF2-SHA-512",
		HashStrategy.C42,
		SaltStrategy.buildDeterministicSalt(Integer.toString(this.user.getUserId())),
		50000);

	String hash = hasher.hash(this.passphrase);
	String otherHash = hasher.hash(new StringBuilder(this.passphrase).reverse().toString());

	// Concatenate 2 byte arrays
	byte[]  bytes = Utf8.getBytes(hash);
	byte[] otherBytes = Utf8.getBytes(otherHash);

	ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

	try {
	    outputStream.write(bytes);
	    outputStream.write(otherBytes);
	} catch (IOException e) {
	    return null;
	}

	bytes = outputStream.toByteArray();

	// Extend or trim the bytes to the length needed for the key
	bytes = DataKey.extendOrTrim(bytes, true);
	return new DataKey(bytes);
    }
}
