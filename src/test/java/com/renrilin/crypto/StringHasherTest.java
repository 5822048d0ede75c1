/*
 * Checks password hashing across the stored forms. A first-form C42 hash is re-hashed into the
 * tagged SHA-512 form, and the salted SHA form is checked as well. Further checks cover salts read
 * back from hashes, isValidHash telling forms apart, and whether a salt strategy makes hashing
 * repeatable.
 */
package com.renrilin.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringHasherTest {

    @Test
    public void offlinePasswordIsCheckedAgainstEachStoredForm() {
        String v1 = StringHasher.C42.hash("secret", new byte[] { 1, 2, 3 });
        // The C42 result is hashed again, so a later check receives the first-form hash rather
        // than the plain password.
        String stored = ClientStringHasher.C42V2.hash(v1);
        assertTrue(stored.startsWith("{SHA-512}"));
        assertTrue(ClientStringHasher.checkPassword(v1, stored));
        // a stored hash without its tag still matches
        assertTrue(ClientStringHasher.checkPassword(v1, stored.substring("{SHA-512}".length())));
        assertFalse(ClientStringHasher.checkPassword(StringHasher.C42.hash("other", new byte[] { 1, 2, 3 }), stored));

        String sha = ClientStringHasher.STANDARD_SHA.hash("pw");
        assertTrue(sha.startsWith("{SSHA}"));
        assertTrue(ClientStringHasher.checkPassword("pw", sha));
        assertFalse(ClientStringHasher.checkPassword("pw2", sha));

        // An empty password against an empty stored value must not match.
        assertFalse(ClientStringHasher.checkPassword("", ""));
        assertFalse(ClientStringHasher.checkPassword("pw", "not a hash"));
    }

    @Test
    public void saltsAreReadBackAndHashersTellTheirFormsApart() {
        byte[] salt = { 9, 8, 7, 6, 5, 4, 3, 2 };
        String v2 = ClientStringHasher.C42V2.hash("x", salt);
        // getSalt reads the salt back out of the hash string and returns exactly the bytes passed
        // in.
        assertArrayEquals(salt, ClientStringHasher.C42V2.getSalt(v2));
        assertArrayEquals(salt, ClientStringHasher.STANDARD_SHA.getSalt(ClientStringHasher.STANDARD_SHA.hash("x", salt)));

        String v1 = StringHasher.C42.hash("x", salt);
        assertTrue(StringHasher.C42.isValidHash(v1));
        // Each hasher's isValidHash rejects the other's form, in both directions.
        assertFalse(ClientStringHasher.C42V2.isValidHash(v1));
        assertFalse(StringHasher.C42.isValidHash(v2));

        // a deterministic salt gives the same hash every time; a generated one does not
        StringHasher fixed = new StringHasher("t", "PBKDF2-SHA-512", HashStrategy.C42,
                SaltStrategy.buildDeterministicSalt("42"), 1000);
        // A salt derived from a fixed string makes two hashes equal, while STANDARD_MD5 with a
        // generated salt gives two different strings.
        assertEquals(fixed.hash("pass"), fixed.hash("pass"));
        assertNotEquals(ClientStringHasher.STANDARD_MD5.hash("pass"), ClientStringHasher.STANDARD_MD5.hash("pass"));
    }
}
