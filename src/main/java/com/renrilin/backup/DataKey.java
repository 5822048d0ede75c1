package com.renrilin.backup;

import com.renrilin.crypto.MD5Value;
import com.renrilin.utils.Base64;
import com.renrilin.utils.Base64DecodingException;
import com.twmacinta.util.MD5;

import java.io.Serializable;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * The 448-bit key that archive data is encrypted with. Its text form is Base64.
 */
public class DataKey implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 448 bits. */
    public static final int LENGTH = 56;

    private final byte[] key;

    /** A new random key. */
    public DataKey() {
        key = new byte[LENGTH];
        new SecureRandom().nextBytes(key);
    }

    /** A key from its Base64 form; other lengths are extended or trimmed to 448 bits. */
    public DataKey(String encoded) {
        try {
            key = extendOrTrim(Base64.decode(encoded.trim()), true);
        } catch (Base64DecodingException e) {
            throw new IllegalArgumentException("DataKey is not valid Base64", e);
        }
    }

    public DataKey(byte[] bytes) {
        key = extendOrTrim(bytes, true);
    }

    /**
     * Brings bytes to the key length: longer input is cut, shorter input is extended by repeating
     * it (repeat) or with zeros.
     */
    public static byte[] extendOrTrim(byte[] bytes, boolean repeat) {
        final byte[] out = Arrays.copyOf(bytes, LENGTH);
        if (repeat && bytes.length > 0) {
            for (int i = bytes.length; i < LENGTH; i++) {
                out[i] = bytes[i % bytes.length];
            }
        }
        return out;
    }

    public byte[] array() {
        return key;
    }

    public String encode() {
        return Base64.encode(key);
    }

    public MD5Value getChecksum() {
        return new MD5Value(MD5.generateChecksum(key));
    }
}
