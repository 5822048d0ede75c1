package com.renrilin.backup;

/**
 * Who holds the key archives are encrypted with: the authority (opened by the account password), the authority
 * encrypted with a private password, or only the user (a custom key).
 */
public enum SecurityKeyType {
    AccountPassword, PrivatePassword, CustomKey;

    /** The type the keys an authority sent at login stand for: it sends the key it holds, or neither. */
    public static SecurityKeyType fromKeys(DataKey dataKey, SecureDataKey secureDataKey) {
        if (secureDataKey != null) {
            return PrivatePassword;
        }
        return dataKey != null ? AccountPassword : CustomKey;
    }
}
