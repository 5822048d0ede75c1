/*
 * Hands out new SecureRandom instances, or fills arrays from one shared generator whose calls are
 * serialised on its own lock.
 */
package com.renrilin.crypto;

import java.security.SecureRandom;

/**
 * Source of cryptographically strong random numbers.
 */
public class SecureRandomUtil {
    private static final SecureRandom SHARED = new SecureRandom();

    public static SecureRandom getNewInstance() {
        return new SecureRandom();
    }

    public static void nextBytes(byte[] bytes) {
        synchronized (SHARED) {
            SHARED.nextBytes(bytes);
        }
    }
}
