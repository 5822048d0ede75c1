package com.renrilin.crypto;

import java.util.Arrays;

/**
 * Salt of the LDAP hash forms: the bytes that follow the digest in the Base64 body.
 */
public class StandardSaltStrategy extends SaltStrategy {
    private static final long serialVersionUID = 1L;

    private final ClientHashStrategy strategy;

    public StandardSaltStrategy(ClientHashStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public byte[] extractSalt(String hash) {
        byte[] body = strategy.decodeBody(hash);
        int digestLength = strategy == ClientHashStrategy.STANDARD_MD5 ? 16 : 20;
        if (body == null || body.length <= digestLength) {
            return EMPTY_BYTE_ARRAY;
        }
        return Arrays.copyOfRange(body, digestLength, body.length);
    }
}
