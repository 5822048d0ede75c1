/*
 * Exercises the backup cipher pairs. Each code that BackupCiphers maps to a pair must round-trip
 * both byte arrays and ByteBuffers, with output sizes matching getEncryptOutputSize and
 * getDecryptOutputSize. The second test checks which ciphers give repeatable output and how
 * decryption behaves under a wrong key or a short input.
 */
package com.renrilin.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.renrilin.backup.BackupCiphers;
import com.renrilin.backup.BackupCiphers.CipherCode;
import com.renrilin.backup.DataKey;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.Test;

public class CipherPairTest {
    /**
     * Longer than one cipher block, so the data spans several blocks.
     */
    private static final byte[] DATA = "block of backup data that spans several cipher blocks".getBytes();

    /**
     * Builds a 56-byte key with every byte equal to the seed; a different seed gives a different
     * key, which the wrong-key case uses.
     */
    private static byte[] key(int seed) {
        byte[] k = new byte[56];
        Arrays.fill(k, (byte) seed);
        return k;
    }

    @Test
    public void everyBackupCipherRoundTripsBytesAndBuffers() throws Exception {
        BackupCiphers ciphers = new BackupCiphers(new DataKey(key(1)));
        assertNull(ciphers.getCipherPair(CipherCode.NO_ENCRYPTION));
        for (CipherCode code : CipherCode.values()) {
            ICipherPair pair = ciphers.getCipherPair(code);
            // Codes with no pair, such as NO_ENCRYPTION, are skipped.
            if (pair == null) {
                continue;
            }
            byte[] enc = pair.encrypt(DATA);
            assertEquals(code.toString(), pair.getEncryptOutputSize(DATA.length), enc.length);
            assertArrayEquals(code.toString(), DATA, pair.decrypt(enc));

            ByteBuffer out = ByteBuffer.allocate(pair.getEncryptOutputSize(DATA.length));
            pair.encrypt(ByteBuffer.wrap(DATA), out);
            // flip turns the written output into input for decrypt: the limit becomes the written
            // length and the position zero.
            out.flip();
            ByteBuffer plain = ByteBuffer.allocate(pair.getDecryptOutputSize(out.remaining()));
            pair.decrypt(out, plain);
            // plain was sized by the upper bound from getDecryptOutputSize, so only the bytes up
            // to its position are compared.
            assertArrayEquals(code.toString(), DATA, Arrays.copyOf(plain.array(), plain.position()));
        }
    }

    @Test
    public void onlyTheRandomIvCipherVariesAndAWrongKeyFails() throws Exception {
        AES128 fixed = new AES128(key(1));
        // The same key and data give identical output, so AES128 here is deterministic.
        assertArrayEquals(fixed.encrypt(DATA), fixed.encrypt(DATA));
        AES256RandomIV random = new AES256RandomIV(key(1));
        assertFalse(Arrays.equals(random.encrypt(DATA), random.encrypt(DATA)));

        byte[] enc = new Blowfish448(key(1)).encrypt(DATA);
        // Under a wrong key, decryption may either throw or return different bytes, and the test
        // accepts both outcomes.
        try {
            byte[] dec = new Blowfish448(key(2)).decrypt(enc);
            assertFalse(Arrays.equals(DATA, dec));
        } catch (CryptoException expected) {
            // bad padding under the wrong key
        }
        try {
            // Four bytes are too few to hold the IV.
            random.decrypt(new byte[4]);
            fail("a ciphertext shorter than its IV must fail");
        } catch (CryptoException expected) {
        }
    }
}
