/*
 * Checks a client-supplied password hash against a stored hash. It finds which shared hasher
 * recognises the stored format, re-hashes the input with the salt read from the stored value, and
 * compares the two strings. The PBKDF2, MD5 and SHA-1 hashers are built once as static constants
 * and reused by every call.
 */
package com.renrilin.crypto;

import com.renrilin.utils.LangUtils;

public abstract class ClientStringHasher {

    public final static String ALGORITHM_MD5 = "MD5";
    public final static String ALGORITHM_C42 = "C42";

    public final static StringHasher C42V2 = new StringHasher("C42V2 Hasher", "PBKDF2-SHA-512",
        ClientHashStrategy.C42V2, SaltStrategy.buildC42(), 50000);

    public final static StringHasher STANDARD_MD5 = new StringHasher("Standard MD5 Hasher", "MD5",
        ClientHashStrategy.STANDARD_MD5, new StandardSaltStrategy(ClientHashStrategy.STANDARD_MD5), 0);

    public final static StringHasher STANDARD_SHA = new StringHasher("Standard SHA-1 Hasher", "SHA-1",
        ClientHashStrategy.STANDARD_SHA, new StandardSaltStrategy(ClientHashStrategy.STANDARD_SHA), 0);

    public static boolean checkPassword(String passwordHashv1, String storedPasswordHash) {
        if (!LangUtils.hasValue(passwordHashv1) || !LangUtils.hasValue(storedPasswordHash)) {
            return false;
        }
        // An exact string match succeeds before any format detection or hashing is done.
        if (LangUtils.equals(passwordHashv1, storedPasswordHash)) {
            return true;
        }
        StringHasher pwHasher = getInstanceFromHash(storedPasswordHash);
        if (pwHasher == null) {
            return false;
        }
        byte[] salt = pwHasher.getSalt(storedPasswordHash);
        String computedHash = pwHasher.hash(passwordHashv1, salt);
        // When the stored value has no leading brace, the first braced scheme tag such as {SSHA}
        // is removed from the computed hash, so tagged and untagged forms compare alike.
        if (!storedPasswordHash.startsWith("{")) {
            computedHash = computedHash.replaceFirst("\\{(SMD5|MD5|SSHA|SHA|SHA-512)\\}", "");
        }
        return computedHash.equals(storedPasswordHash);
    }

    private static StringHasher getInstanceFromHash(String hashedPw) {
        // The hashers are tried in this order and the first whose isValidHash accepts the value
        // wins. A value that several formats accept goes to the earlier one.
        if (C42V2.isValidHash(hashedPw)) {
            return C42V2;
        }
        if (StringHasher.C42.isValidHash(hashedPw)) {
            return StringHasher.C42;
        }
        if (STANDARD_MD5.isValidHash(hashedPw)) {
            return STANDARD_MD5;
        }
        if (STANDARD_SHA.isValidHash(hashedPw)) {
            return STANDARD_SHA;
        }
        return null;
    }
}
