package com.renrilin.crypto;

import java.io.Serializable;
import java.util.Base64;

/**
 * How a hashed string is written: which digest and salt it holds and in what text form.
 */
public abstract class HashStrategy implements Serializable {
    private static final long serialVersionUID = 1L;

    /** "digest:salt", both Base64. */
    public static final HashStrategy C42 = new ColonStrategy(null);

    /** The text form of a digest and the salt it was made with. */
    public abstract String format(byte[] digest, byte[] salt);

    /** The digest held in the text, or null when the text is not in this form with a digest of that length. */
    public abstract byte[] parseDigest(String hash, int digestLength);

    static byte[] decode(String base64) {
        try {
            return base64.isEmpty() ? null : Base64.getDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    static String encode(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    /** "digest:salt" in Base64, behind an optional tag such as "{SHA-512}". */
    static class ColonStrategy extends HashStrategy {
        private static final long serialVersionUID = 1L;
        private final String tag;

        ColonStrategy(String tag) {
            this.tag = tag;
        }

        @Override
        public String format(byte[] digest, byte[] salt) {
            return (tag == null ? "" : tag) + encode(digest) + ":" + encode(salt);
        }

        @Override
        public byte[] parseDigest(String hash, int digestLength) {
            if (hash == null) {
                return null;
            }
            if (tag != null && hash.startsWith(tag)) {
                hash = hash.substring(tag.length());
            }
            String[] parts = hash.split(":", -1);
            if (parts.length != 2 || decode(parts[1]) == null) {
                return null;
            }
            byte[] digest = decode(parts[0]);
            return digest != null && digest.length == digestLength ? digest : null;
        }
    }
}
