package com.renrilin.crypto;

/**
 * The forms of the password hashes the client checks.
 */
public abstract class ClientHashStrategy extends HashStrategy {
    private static final long serialVersionUID = 1L;

    /** "{SHA-512}digest:salt" in Base64; stored hashes may lack the tag. */
    public static final HashStrategy C42V2 = new ColonStrategy("{SHA-512}");

    /** LDAP form: "{SMD5}" + Base64(digest + salt), or "{MD5}" + Base64(digest) without salt. */
    public static final ClientHashStrategy STANDARD_MD5 = new Standard("{SMD5}", "{MD5}");

    /** LDAP form: "{SSHA}" + Base64(digest + salt), or "{SHA}" + Base64(digest) without salt. */
    public static final ClientHashStrategy STANDARD_SHA = new Standard("{SSHA}", "{SHA}");

    /** The Base64 part of the text, or null when the text is not in this form. */
    abstract byte[] decodeBody(String hash);

    static class Standard extends ClientHashStrategy {
        private static final long serialVersionUID = 1L;
        private final String saltedTag;
        private final String plainTag;

        Standard(String saltedTag, String plainTag) {
            this.saltedTag = saltedTag;
            this.plainTag = plainTag;
        }

        @Override
        public String format(byte[] digest, byte[] salt) {
            if (salt.length == 0) {
                return plainTag + encode(digest);
            }
            byte[] body = new byte[digest.length + salt.length];
            System.arraycopy(digest, 0, body, 0, digest.length);
            System.arraycopy(salt, 0, body, digest.length, salt.length);
            return saltedTag + encode(body);
        }

        @Override
        byte[] decodeBody(String hash) {
            if (hash == null) {
                return null;
            }
            if (hash.startsWith(saltedTag)) {
                return decode(hash.substring(saltedTag.length()));
            }
            if (hash.startsWith(plainTag)) {
                return decode(hash.substring(plainTag.length()));
            }
            return null;
        }

        @Override
        public byte[] parseDigest(String hash, int digestLength) {
            byte[] body = decodeBody(hash);
            if (body == null || body.length < digestLength || (hash.startsWith(plainTag) && body.length != digestLength)) {
                return null;
            }
            byte[] digest = new byte[digestLength];
            System.arraycopy(body, 0, digest, 0, digestLength);
            return digest;
        }
    }
}
