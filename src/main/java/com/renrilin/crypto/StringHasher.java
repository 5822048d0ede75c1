package com.renrilin.crypto;

import com.renrilin.logging.Logger;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Hashes strings (passwords, passphrases) with a salt. The algorithm is either "PBKDF2-SHA-512"
 * (PBKDF2 with HMAC-SHA-512 over the given iterations, 64 bytes) or a message digest name, whose
 * digest of text + salt is digested again (iterations - 1) times. The strategy gives the text form.
 */
public class StringHasher {
    private static final String PBKDF2 = "PBKDF2-SHA-512";

    /** The first hash of a password, salted by the authority's auth rules. */
    public static final StringHasher C42 = new StringHasher("C42 Hasher", "SHA-1", HashStrategy.C42,
            SaltStrategy.buildC42(), 0);

    private final String name;
    private final String algorithm;
    private final HashStrategy hashStrategy;
    private final SaltStrategy saltStrategy;
    private final int iterations;

    public StringHasher(String name, String algorithm, HashStrategy hashStrategy, SaltStrategy saltStrategy,
            int iterations) {
        this.name = name;
        this.algorithm = algorithm;
        this.hashStrategy = hashStrategy;
        this.saltStrategy = saltStrategy;
        this.iterations = iterations;
    }

    /** Hashes with a new salt from the salt strategy. */
    public String hash(String text) {
        return hash(text, saltStrategy.generateSalt());
    }

    public String hash(String text, byte[] salt) {
        return hashStrategy.format(digest(text, salt), salt);
    }

    public byte[] getSalt(String hash) {
        return saltStrategy.extractSalt(hash);
    }

    /** True when the text is a hash in this hasher's form and digest length. */
    public boolean isValidHash(String hash) {
        return hashStrategy.parseDigest(hash, digestLength()) != null;
    }

    /** Logs an error when this platform lacks the algorithm, so hashing would fail later. */
    public void verifyMethodsExist(Logger log) {
        try {
            digest("", new byte[8]);
        } catch (IllegalStateException e) {
            log.error(name + ": algorithm " + algorithm + " is not available, " + e.getCause());
        }
    }

    private int digestLength() {
        if (PBKDF2.equals(algorithm)) {
            return 64;
        }
        try {
            return MessageDigest.getInstance(algorithm).getDigestLength();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] digest(String text, byte[] salt) {
        try {
            if (PBKDF2.equals(algorithm)) {
                PBEKeySpec spec = new PBEKeySpec(text.toCharArray(), salt, Math.max(1, iterations), 512);
                return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA512").generateSecret(spec).getEncoded();
            }
            MessageDigest md = MessageDigest.getInstance(algorithm);
            md.update(text.getBytes(StandardCharsets.UTF_8));
            md.update(salt);
            byte[] digest = md.digest();
            for (int i = 1; i < iterations; i++) {
                digest = md.digest(digest);
            }
            return digest;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(name + " cannot hash with " + algorithm, e);
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
