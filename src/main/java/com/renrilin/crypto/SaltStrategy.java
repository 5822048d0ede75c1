/*
 * Defines how a salt is made for new hashes and read back from stored ones. The base class pulls
 * the salt out of a "hash:salt" string and makes fresh 8-byte random salts. C42SaltStrategy keeps
 * both defaults. The deterministic variant returns its seed's bytes as the salt. The no-salt
 * variant returns the shared empty array for both steps. Each factory call returns a new instance.
 */
package com.renrilin.crypto;

import com.renrilin.utils.Base64;
import com.renrilin.utils.Base64DecodingException;
import com.renrilin.utils.LangUtils;

import java.io.Serializable;

public abstract class SaltStrategy implements Serializable {
    private static final long serialVersionUID = 2729973209996269634L;
    
    /**
     * One shared empty array; every caller that gets it holds the same instance, so it must not be
     * written to.
     */
    public static final byte[] EMPTY_BYTE_ARRAY = new byte[0];

    public static SaltStrategy buildC42() {
        return new C42SaltStrategy();
    }

    public static SaltStrategy buildDeterministicSalt(String saltSeed) {
        return new DeterministicSaltStrategy(saltSeed);
    }

    public static SaltStrategy buildNoSalt() {
        return new NoSaltStrategy();
    }

    public byte[] extractSalt(String hashSalt) {
        if (LangUtils.hasValue(hashSalt)) {
            // Only a value that splits on ':' into exactly two non-empty parts, with valid Base64
            // as the second part, yields a salt. Inputs like "abc", "abc:" or "a:b:c" return the
            // empty array. A decoding failure after the validity check is rethrown as
            // IllegalArgumentException.
            String[] hashSaltArray = hashSalt.split(":");
            if (hashSaltArray.length == 2 && LangUtils.hasValue(hashSaltArray[0]) && LangUtils.hasValue(hashSaltArray[1])
                    && Base64.isValid(hashSaltArray[1])) {
                try {
                    return Base64.decode(hashSaltArray[1]);
                } catch (Base64DecodingException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
        return EMPTY_BYTE_ARRAY;
    }

    public byte[] generateSalt() {
        // Eight bytes filled by SecureRandomUtil, new on each call.
        byte[] salt = new byte[8];
        SecureRandomUtil.nextBytes(salt);
        return salt;
    }

    public static class C42SaltStrategy extends SaltStrategy {
        private static final long serialVersionUID = 7241427244501989098L;
    }

    public static class DeterministicSaltStrategy extends SaltStrategy {
        private static final long serialVersionUID = 8015759575415160454L;
        private final String saltSeed;

        public DeterministicSaltStrategy(String saltSeed) {
            this.saltSeed = saltSeed;
        }

        @Override
        public byte[] generateSalt() {
            // String.getBytes() uses the platform default charset, so a seed maps to the same salt
            // only where that default matches. A null seed throws NullPointerException here.
            return saltSeed.getBytes();
        }
    }

    public static class NoSaltStrategy extends SaltStrategy {
        private static final long serialVersionUID = 1413260935481822212L;

        @Override
        public byte[] extractSalt(String hashSalt) {
            return SaltStrategy.EMPTY_BYTE_ARRAY;
        }

        @Override
        public byte[] generateSalt() {
            return SaltStrategy.EMPTY_BYTE_ARRAY;
        }
    }
}
