package com.renrilin.crypto;

import java.security.Security;

/**
 * Lifts the JCE limit on key lengths, so 256-bit session and data keys can be used.
 */
public class CryptoPermissions {

    public static void removeCryptoRestrictions() {
        Security.setProperty("crypto.policy", "unlimited");
    }
}
